/*
 * Single-method callback through which a Bitmap is handed to whoever implements it.
 */
package com.allavik.loginact;

import android.graphics.Bitmap;

public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
