package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** About screen, opened from a tile of the main screen. */
public class DorleRix_AboutUsActivity extends AppCompatActivity {
}
