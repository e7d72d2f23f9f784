/*
 * On a tap in AftermarketActivity, opens BindingActivity with the activity's orderId as an extra
 * and asks for no result.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class BindingClickListener implements View.OnClickListener {
    final AftermarketActivity activity;

    BindingClickListener(AftermarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, BindingActivity.class);
        intent.putExtra("order_Id", activity.orderId);
        activity.startActivity(intent);
    }
}
