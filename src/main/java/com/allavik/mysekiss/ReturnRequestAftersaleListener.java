package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class ReturnRequestAftersaleListener implements View.OnClickListener{

    final EditOrder activity;

    ReturnRequestAftersaleListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        // Opens the after-sale screen for this order without is_applyfor, exactly as
        // AftersaleProgressListener does.
        Intent intent = new Intent(activity.currentActivity,AftermarketActivity.class);
        intent.putExtra("order_Id",activity.orderId);
        activity.currentActivity.startActivity(intent);
    }

}
