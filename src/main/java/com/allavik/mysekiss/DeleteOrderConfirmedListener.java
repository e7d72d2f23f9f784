/*
 * Sends code "5" for the current order to order-operate.php through an OrderActionTask, leaving
 * the EditOrder buttons as they are.
 */
package com.allavik.mysekiss;

import android.view.View;

class DeleteOrderConfirmedListener implements View.OnClickListener{

    final DeleteOrderPromptListener owner;

    DeleteOrderConfirmedListener(DeleteOrderPromptListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "5"});
    }

}
