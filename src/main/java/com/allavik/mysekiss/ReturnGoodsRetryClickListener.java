package com.allavik.mysekiss;

import android.view.View;

/**
 * "是" on the promotion dialog: submits a return of the whole order.
 */
class ReturnGoodsRetryClickListener implements View.OnClickListener {
    final ReturnGoodsResultCallback parent;

    ReturnGoodsRetryClickListener(ReturnGoodsResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.submitAllReturn();
    }
}
