/*
 * Context-menu handler for the web page's save-image item. That title starts a SaveImageTask on
 * imageUrl and consumes the click, while any other item returns false.
 */
package com.allavik.mysekiss;

import android.view.MenuItem;

class RedBaoSaveImageMenuListener implements MenuItem.OnMenuItemClickListener {
    final RedBaoWebActivity activity;

    RedBaoSaveImageMenuListener(RedBaoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle() == "保存图片到手机") {
            activity.new SaveImageTask().execute(activity.imageUrl);
        } else
            return false;
        return true;
    }
}
