package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Twitter downloader screen, opened from a tile of the main screen. */
public class DorleRix_TwitterActivity extends AppCompatActivity {
}
