/*
 * Yes-button handler of the whole-order return dialog that submits a return of the full order
 * through the activity.
 */
package com.allavik.mysekiss;

import android.view.View;

class ReturnAllGoodsClickListener implements View.OnClickListener {
    final ReturnGoodsResultCallback parent;

    ReturnAllGoodsClickListener(ReturnGoodsResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.submitAllReturn();
    }
}
