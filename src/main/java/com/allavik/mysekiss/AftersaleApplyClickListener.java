/*
 * Starts AftermarketActivity for the current order, passing the order id under order_Id and
 * is_applyfor set to true.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class AftersaleApplyClickListener implements View.OnClickListener{

    final EditOrder activity;

    AftersaleApplyClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity,AftermarketActivity.class);
        intent.putExtra("order_Id",activity.orderId);
        intent.putExtra("is_applyfor",true); //tag , 申请售后
        // Launched without a result and without finishing, so EditOrder stays beneath it in the
        // back stack.
        activity.currentActivity.startActivity(intent);
    }

}
