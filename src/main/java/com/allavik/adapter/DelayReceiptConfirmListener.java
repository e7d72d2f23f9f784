/*
 * Handles the confirm button of the delay-receipt dialog: it starts an OrderOperateTask with type
 * "2" for the order, then marks the order as delayed in the local list.
 */
package com.allavik.adapter;

import android.view.View;

class DelayReceiptConfirmListener implements View.OnClickListener {
    final DelayReceiptListener owner;
    private final int position;

    DelayReceiptConfirmListener(final DelayReceiptListener owner, final int position){
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        owner.adapter.new OrderOperateTask().execute(new String[]{"https://api.shop.example/v1.0.1/front/" + "order/order-operate.php",
                owner.adapter.orders.get(position).getOrderId(), "2"});
        // Set before the server replies, so the refresh redraws the state-4 row with a greyed
        // third button and no listener; the no-arg task never changes the row when the reply comes
        // back.
        owner.adapter.orders.get(position).setDelayFlag(1);
        owner.adapter.notifyDataSetChanged();
    }
}
