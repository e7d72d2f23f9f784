/*
 * Shows a non-cancelable confirm dialog whose positive button runs ReceiptConfirmedListener; the
 * negative button has no listener, so declining sends nothing.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class ReceiptPromptListener implements View.OnClickListener{

    final EditOrder activity;

    ReceiptPromptListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        // Passes itself so the confirm listener can read the activity field.
        new AlertDialogBuilder2(activity.currentActivity).builder()
                .setTitle("\u63d0\u793a")
                .setMsg("\u662f\u5426\u786e\u8ba4\u6536\u8d27\uff1f")
                .setPositiveButton("\u786e\u5b9a",new ReceiptConfirmedListener(this))
                .setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
    }

}
