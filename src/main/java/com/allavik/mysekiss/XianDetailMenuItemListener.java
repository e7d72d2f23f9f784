/*
 * Menu-item handler. The save-image item starts ImageSaveTask with the activity's imageUrl and
 * reports the click as handled; any other item returns false.
 */
package com.allavik.mysekiss;

import android.view.MenuItem;

class XianDetailMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final XianDetailActivity activity;

    XianDetailMenuItemListener(XianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = true;
        if (item.getTitle() == "保存图片到手机") {
            activity.new ImageSaveTask()
                    .execute(activity.imageUrl);
        } else {
            result = false;
        }
        return result;
    }
}
