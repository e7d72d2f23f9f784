/*
 * Receives the bitmap LookDatuActivity asked for and saves it to a file. It shows a failure toast
 * when no bitmap arrives and a success toast after saving.
 */
package com.allavik.mysekiss;

import android.graphics.Bitmap;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.BitmapCallback;
import com.allavik.utils.FileUtil;

class SaveBitmapCallback implements BitmapCallback {
    final LookDatuActivity activity;

    SaveBitmapCallback(LookDatuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show(activity.getApplicationContext(), "保存失败");
            return;
        }
        // The file name includes the current time in milliseconds, so 123456 gives
        // "Prodect123456.jpg" and each save gets its own name.
        FileUtil.saveBitmap(bitmap, "Prodect" + System.currentTimeMillis() + ".jpg",
                activity.context, true);
        ToastUtils.show(activity.getApplicationContext(), "保存成功");
    }
}
