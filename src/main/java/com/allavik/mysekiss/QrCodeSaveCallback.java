/*
 * Save action for the QR screen's dialog. Whatever item index is chosen, it writes the QR image's
 * bitmap to a file named by the current time in milliseconds plus ".jpg", then shows a success
 * toast. The image's drawable must be a BitmapDrawable, or the cast throws.
 */
package com.allavik.mysekiss;

import android.graphics.drawable.BitmapDrawable;

import cn.trinea.android.common.util.ToastUtils;

import com.jalvavel.our_view.ActionSheetDialog.DialogItemListener;
import com.allavik.utils.FileUtil;

class QrCodeSaveCallback implements DialogItemListener {
    final QRCodeActivity activity;

    QrCodeSaveCallback(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        FileUtil.saveBitmap(((BitmapDrawable) activity.qrCodeImage.getDrawable()).getBitmap(), System.currentTimeMillis() + ".jpg", activity.context, true);
        ToastUtils.show(activity.getApplicationContext(), "保存成功");
    }
}
