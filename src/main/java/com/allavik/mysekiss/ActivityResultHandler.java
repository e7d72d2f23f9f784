/*
 * Receives an activity result's request code, result code and returned Intent.
 */
package com.allavik.mysekiss;

import android.content.Intent;

public interface ActivityResultHandler {
    public void handleActivityResult(int requestCode, int resultCode, Intent data);

}
