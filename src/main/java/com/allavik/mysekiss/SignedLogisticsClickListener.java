/*
 * Makes the same WuliuActivity launch as LogisticsClickListener, with orderNumber under
 * EXTRA_POST_TYPE and orderDate under EXTRA_POST_NUMS, started on EditOrder without a result.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class SignedLogisticsClickListener implements View.OnClickListener{

    final EditOrder activity;

    SignedLogisticsClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, WuliuActivity.class);
        intent.putExtra(WuliuActivity.EXTRA_POST_TYPE,activity.orderNumber);
        intent.putExtra(WuliuActivity.EXTRA_POST_NUMS,activity.orderDate);
        activity.startActivity(intent);
    }

}
