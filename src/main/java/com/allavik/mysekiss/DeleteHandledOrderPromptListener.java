/*
 * Shows a non-cancelable confirm dialog whose positive button runs
 * DeleteHandledOrderConfirmedListener; the negative button has no listener, so declining sends
 * nothing.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class DeleteHandledOrderPromptListener implements View.OnClickListener{

    final EditOrder activity;
    DeleteHandledOrderPromptListener(EditOrder activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
        // Passes itself so the confirm listener can read the activity field.
        new AlertDialogBuilder2(activity.currentActivity).builder()
                .setTitle("\u63d0\u793a")
                .setMsg("\u662f\u5426\u8bf7\u6c42\u5220\u9664\u8ba2\u5355\uff1f")
                .setPositiveButton("\u786e\u5b9a",new DeleteHandledOrderConfirmedListener(this))
                .setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
    }

}
