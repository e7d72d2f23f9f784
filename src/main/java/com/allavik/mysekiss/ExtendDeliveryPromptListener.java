/*
 * Asks for confirmation in a non-cancelable dialog; only its positive button runs
 * ExtendDeliveryConfirmedListener, which sends the request and disables the third button.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class ExtendDeliveryPromptListener implements View.OnClickListener{

    final EditOrder activity;

    ExtendDeliveryPromptListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        new AlertDialogBuilder2(activity.currentActivity).builder()
                .setTitle("\u63d0\u793a")
                .setMsg("\u662f\u5426\u8bf7\u6c42\u5ef6\u671f\u6536\u8d27?")
                .setPositiveButton("\u786e\u5b9a",new ExtendDeliveryConfirmedListener(this))
                .setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
    }

}
