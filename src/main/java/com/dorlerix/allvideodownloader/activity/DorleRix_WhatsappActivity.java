package com.dorlerix.allvideodownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** WhatsApp status screen, opened from a tile of the main screen. */
public class DorleRix_WhatsappActivity extends AppCompatActivity {
}
