/*
 * Runs when the cancel-order prompt is confirmed: it starts EditOrder's order-operation task for
 * the current order id and then disables both order buttons.
 */
package com.allavik.mysekiss;

import android.view.View;

class CancelPaidOrderConfirmedListener implements View.OnClickListener{

    /**
     * Reaches EditOrder through the prompt, which holds the order id and both buttons.
     */
    final CancelPaidOrderPromptListener owner;

    CancelPaidOrderConfirmedListener(CancelPaidOrderPromptListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        // Sends operation "4", then greys both buttons and removes their click listeners, so the
        // request cannot be sent again from them.
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "4"});
        // execute() returns at once, so the buttons are greyed before the server has replied,
        // whatever the reply turns out to be.
        owner.activity.firstButton.setTextColor(owner.activity.getResources().getColor(R.color.no_click_color));
        owner.activity.firstButton.setBackground(owner.activity.getResources().getDrawable(R.drawable.dingdan_gray_border));
        owner.activity.firstButton.setOnClickListener(null);
        owner.activity.secondButton.setTextColor(owner.activity.getResources().getColor(R.color.no_click_color));
        owner.activity.secondButton.setBackground(owner.activity.getResources().getDrawable(R.drawable.dingdan_gray_border));
        owner.activity.secondButton.setOnClickListener(null);
    }

}
