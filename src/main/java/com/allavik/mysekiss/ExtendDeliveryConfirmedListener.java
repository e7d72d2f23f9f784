package com.allavik.mysekiss;

import android.view.View;

class ExtendDeliveryConfirmedListener implements View.OnClickListener{

    final ExtendDeliveryPromptListener owner;

    ExtendDeliveryConfirmedListener(ExtendDeliveryPromptListener owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        // Sends operation "2", then relabels, detaches and greys the third button (延期收货), so the
        // extension is requested only once from it.
        owner.activity.new OrderActionTask().execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("order/order-operate.php"), owner.activity.orderId, "2"});
        owner.activity.thirdButton.setText("\u5df2\u5ef6\u671f");
        owner.activity.thirdButton.setOnClickListener(null);
        owner.activity.thirdButton.setTextColor(owner.activity.getResources().getColor(R.color.no_click_color));
        owner.activity.thirdButton.setBackground(owner.activity.getResources().getDrawable(R.drawable.dingdan_gray_border));
    }

}
