package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** TikTok downloader screen, opened from a tile of the main screen. */
public class DorleRix_TikTokActivity extends AppCompatActivity {
}
