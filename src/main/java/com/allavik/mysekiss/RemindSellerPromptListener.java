/*
 * Shows a non-cancelable confirm dialog whose positive button runs RemindSellerConfirmedListener;
 * the negative button has no listener, so declining sends nothing.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class RemindSellerPromptListener implements View.OnClickListener{

    final EditOrder activity;
    RemindSellerPromptListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        // Passes itself so the confirm listener can read the activity field.
        new AlertDialogBuilder2(activity.currentActivity).builder()
                .setTitle("\u63d0\u793a")
                .setMsg("\u662f\u5426\u63d0\u9192\u5356\u5bb6\u53d1\u8d27\uff1f")
                .setPositiveButton("\u786e\u5b9a",new RemindSellerConfirmedListener(this))
                .setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
    }

}
