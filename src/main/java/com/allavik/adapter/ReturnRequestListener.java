/*
 * Opens AftermarketActivity for the order at the bound row index, passing only its id, with
 * request code 0 so any reply reaches the adapter's activity. State-6 rows attach it to their
 * first button.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.AftermarketActivity;

class ReturnRequestListener  implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    ReturnRequestListener(final OrderListAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                AftermarketActivity.class);
        intent.putExtra("order_Id",
                adapter.orders.get(position).getOrderId());
        adapter.activity.startActivityForResult(intent,
                0);
    }
}
