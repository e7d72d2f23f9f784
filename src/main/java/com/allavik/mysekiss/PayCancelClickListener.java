/*
 * Asks for confirmation when the user cancels payment on PayActivity; confirming hands off to
 * PayCancelConfirmListener, which leaves the page.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class PayCancelClickListener implements View.OnClickListener {

    PayCancelClickListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog ignores taps outside it, so only its two buttons close it; "取消" is given no
        // listener.
        new AlertDialogBuilder2(activity).build().setTitle("提示").setMessage("是否要取消付款？")
                                         .setPositiveButton("确定", new PayCancelConfirmListener(this))
                                         .setNegativeButton("取消", null)
                                         .setCanceledOnTouchOutside(false)
                                         .show();
    }

    final PayActivity activity;
}
