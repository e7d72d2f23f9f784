/*
 * Reloads order data, chosen by EditOrder's type extra: "EditOrder_Chaxun" runs one
 * OrderDetailTask against money-list-zj.php, while any other or missing type runs an AddressTask
 * and a MoneyTask.
 */
package com.allavik.mysekiss;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener{

    final EditOrder activity;

    OrderRefreshClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        // The null check comes first, so equals never runs on a missing extra.
        if(activity.getIntent().getStringExtra("type") != null && activity.getIntent().getStringExtra("type").equals("EditOrder_Chaxun")){
            activity.new OrderDetailTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/money-list-zj.php"), activity.orderId, ""});
        }else{
            activity.new AddressTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/addressapi.php"), activity.orderId, ""});
            // Both tasks start at once; only MoneyTask sends useNvshenbi, the others send an empty
            // third value.
            activity.new MoneyTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/money-list.php"), activity.orderId, activity.useNvshenbi});
        }
    }

}
