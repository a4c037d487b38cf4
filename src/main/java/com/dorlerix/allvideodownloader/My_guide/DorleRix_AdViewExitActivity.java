package com.dorlerix.allvideodownloader.My_guide;

import androidx.appcompat.app.AppCompatActivity;

/** Exit screen that back on the landing opens. */
public class DorleRix_AdViewExitActivity extends AppCompatActivity {
}
