/*
 * Menu item handler for LookDatuActivity that starts downloadImage for the save-image item.
 */
package com.allavik.mysekiss;

import android.view.MenuItem;

class SaveImageMenuListener implements MenuItem.OnMenuItemClickListener {
    final LookDatuActivity activity;

    SaveImageMenuListener(LookDatuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle() == "保存图片到手机") {
            activity.downloadImage();
            // Returning true consumes the click; other items return false, which passes the click
            // on.
            return true;
        }
        return false;
    }
}
