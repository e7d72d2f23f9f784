/*
 * Shows an action sheet on Posting with an album item and a camera item, and this same listener
 * receives the choice from both. onItemSelected opens the camera for index 2 and opens
 * Choose_photo for any other index.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.jalvavel.our_view.ActionSheetBuilder;
import com.jalvavel.our_view.ActionSheetDialog;

/** "+": a photo from the albums or a new one from the camera. */
class PostingChoosePhotoListener implements View.OnClickListener, ActionSheetDialog.DialogItemListener {

    PostingChoosePhotoListener(final Posting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The sheet closes on back or on a tap outside it, with no item selected.
        new ActionSheetBuilder(activity.currentActivity).create()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem("从相册获取", ActionSheetBuilder.ItemColor.Hong, this)
                .addItem("拍照片", ActionSheetBuilder.ItemColor.Lan, this).show();
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 2) {
            activity.openCamera();
            return;
        }
        final Intent intent = new Intent(activity, Choose_photo.class);
        activity.startActivity(intent);
    }

    final Posting activity;

}
