package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Gallery of downloaded files, opened from a tile of the main screen. */
public class DorleRix_GalleryActivity extends AppCompatActivity {
}
