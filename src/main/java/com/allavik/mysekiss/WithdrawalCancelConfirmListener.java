/*
 * On click, this always calls activity.loadWithdrawals(0, 0, 1) with these fixed arguments,
 * whichever view was clicked.
 */
package com.allavik.mysekiss;

import android.view.View;

class WithdrawalCancelConfirmListener implements View.OnClickListener {
    final WithdrawalActivity activity;

    WithdrawalCancelConfirmListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadWithdrawals(0, 0, 1);
    }
}
