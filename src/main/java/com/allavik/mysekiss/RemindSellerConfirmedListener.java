/*
 * Sends code "1" for the order to order-operate.php, then greys the second button. Unlike the
 * receipt and cancel paths, the button keeps its listener and text, so it can show the prompt
 * again.
 */
package com.allavik.mysekiss;

import android.view.View;

class RemindSellerConfirmedListener implements View.OnClickListener{

    final RemindSellerPromptListener owner;

    RemindSellerConfirmedListener(RemindSellerPromptListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "1"});
        owner.activity.secondButton.setTextColor(owner.activity.getResources().getColor(R.color.no_click_color));
        owner.activity.secondButton.setBackground(owner.activity.getResources().getDrawable(R.drawable.dingdan_gray_border));
    }

}
