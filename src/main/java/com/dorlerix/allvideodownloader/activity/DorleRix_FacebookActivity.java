package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Facebook downloader screen, opened from a tile of the main screen. */
public class DorleRix_FacebookActivity extends AppCompatActivity {
}
