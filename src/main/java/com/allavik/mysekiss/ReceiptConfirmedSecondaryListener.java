/*
 * Reached from ReceiptPromptSecondaryListener, this sends the same code "3" request and makes the
 * same second-button changes as ReceiptConfirmedListener, only removing the listener before
 * restyling.
 */
package com.allavik.mysekiss;

import android.view.View;

class ReceiptConfirmedSecondaryListener implements View.OnClickListener{

    final ReceiptPromptSecondaryListener owner;

    ReceiptConfirmedSecondaryListener(ReceiptPromptSecondaryListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        // The task runs in the background, so the button changes happen at once, without waiting
        // for its reply.
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "3"});
        owner.activity.secondButton.setText("\u5df2\u6536\u8d27");
        owner.activity.secondButton.setOnClickListener(null);
        owner.activity.secondButton.setTextColor(owner.activity.getResources().getColor(R.color.no_click_color));
        owner.activity.secondButton.setBackground(owner.activity.getResources().getDrawable(R.drawable.dingdan_gray_border));
    }

}
