package com.allavik.adapter;

import android.view.View;

import com.allavik.model.Order;

class RemindShipmentConfirm
  implements View.OnClickListener
{
  final RemindShipmentPrompt prompt;
  private final int position;
  
  RemindShipmentConfirm(RemindShipmentPrompt paramRemindShipmentPrompt, int paramInt)
  {
    this.prompt = paramRemindShipmentPrompt;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Sends operation code 1, then marks the row with remind status 1 and redraws it. The row
    // stays in the list.
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", ((Order)this.prompt.adapter.orders.get(this.position)).getOrderId(), "1" });
    ((Order)this.prompt.adapter.orders.get(this.position)).setRemindStatus(1);
    this.prompt.adapter.notifyDataSetChanged();
  }
}
