/*
 * Sends type "5" for the order through OrderOperateTask and removes the order from the adapter's
 * list at once, without waiting for the server reply.
 */
package com.allavik.adapter;

import android.view.View;

class DeleteOrderConfirmListener implements View.OnClickListener {
    final DeleteOrderListener owner;
    private final int position;

    DeleteOrderConfirmListener(final DeleteOrderListener owner, final int position){
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        owner.adapter.new OrderOperateTask().execute(new String[]{"https://api.shop.example/v1.0.1/front/" + "order/order-operate.php",
                owner.adapter.orders.get(position).getOrderId(), "5"});
        // List.remove(Object) drops the first element equal to this order; the refresh then
        // rebinds the visible rows, so their listeners get the shifted indices.
        owner.adapter.orders.remove(owner.adapter.orders.get(position));
        owner.adapter.notifyDataSetChanged();
    }
}
