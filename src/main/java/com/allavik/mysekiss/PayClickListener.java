package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class PayClickListener implements View.OnClickListener{

    final EditOrder activity;

    PayClickListener(EditOrder activity){this.activity=activity;}


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, PayActivity.class);
        intent.putExtra("orderId", activity.orderId);
        // The price is the trimmed text of the shown total, so that view must already hold the
        // amount to pay.
        intent.putExtra("price", activity.totalView.getText().toString().trim());
        activity.currentActivity.startActivity(intent);
        // After payment starts, both this screen and User_chaxun.instance (none when the order came
        // from a notification) close.
        activity.finish();
        if (User_chaxun.instance != null) {
            User_chaxun.instance.finish();
        }
    }

}
