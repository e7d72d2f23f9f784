/*
 * Sends code "5" for the current order to order-operate.php through an OrderActionTask, the same
 * request the other two delete confirm listeners send.
 */
package com.allavik.mysekiss;

import android.view.View;

class DeleteHandledOrderConfirmedListener implements View.OnClickListener{

    final DeleteHandledOrderPromptListener owner;

    DeleteHandledOrderConfirmedListener(DeleteHandledOrderPromptListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "5"});
    }

}
