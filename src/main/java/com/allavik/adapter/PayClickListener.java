/*
 * Starts PayActivity for the row's order, passing its id and its price formatted as the currency
 * sign plus two decimals, then finishes the activity held in User_chaxun.instance.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.PayActivity;
import com.allavik.mysekiss.User_chaxun;

class PayClickListener  implements View.OnClickListener {
    private final int position;

    PayClickListener(final OrderListAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }
    final OrderListAdapter adapter;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PayActivity.class);
        intent.putExtra("orderId", adapter.orders.get(position)
                .getOrderId());
        // Example: a pay price of 99.5 becomes "￥99.50".
        intent.putExtra("price", "￥" + String.format("%.2f", adapter.orders.get(position)
                .getPayPrice()));
        // Uses plain startActivity, so unlike the other order listeners no result comes back to
        // the list activity.
        adapter.activity.startActivity(intent);
        User_chaxun.instance.finish();
    }
}
