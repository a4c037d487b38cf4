package com.dorlerix.allvideodownloader.util;

import android.content.ClipboardManager;

/** Clipboard change listener that the main screen subclasses. */
public abstract class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
}
