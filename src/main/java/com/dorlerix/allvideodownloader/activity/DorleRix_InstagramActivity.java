package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Instagram downloader screen, opened from a tile of the main screen. */
public class DorleRix_InstagramActivity extends AppCompatActivity {
}
