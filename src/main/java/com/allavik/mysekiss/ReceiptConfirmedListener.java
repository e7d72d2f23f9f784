/*
 * After receipt is confirmed, sends code "3" for the order, then relabels the second button, greys
 * it and removes its listener so it can't send again.
 */
package com.allavik.mysekiss;

import android.view.View;

class ReceiptConfirmedListener implements View.OnClickListener{

    final ReceiptPromptListener owner;

    ReceiptConfirmedListener(ReceiptPromptListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "3"});
        owner.activity.secondButton.setText("\u5df2\u6536\u8d27");
        owner.activity.secondButton
                .setTextColor(owner.activity.getResources().getColor(R.color.no_click_color));
        owner.activity.secondButton.setBackground(owner.activity.getResources().getDrawable(R.drawable.dingdan_gray_border));
        // The listener is removed last; all four steps run on the same click, so the order does
        // not matter here.
        owner.activity.secondButton.setOnClickListener(null);
    }

}
