/*
 * Opens CommentActivity for the order at the bound index, started for result with request code 0.
 * State-5 rows attach it to their third button, and setStateButton removes it again when the
 * order's comment flag is 1.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.CommentActivity;

class CommentClickListener  implements View.OnClickListener{
    private final int position;

    CommentClickListener(final OrderListAdapter owner, final int position){
        this.owner = owner;
        this.position = position;
    }

    final OrderListAdapter owner;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity,
                CommentActivity.class);
        intent.putExtra("order_Id", owner.orders.get(
                position).getOrderId());
        owner.activity.startActivityForResult(intent,
                0);
    }
}
