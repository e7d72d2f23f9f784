/*
 * Confirm action of the remind-shipment dialog: sends operation code "1" for the order at the
 * stored index, then sets that order's remind status to 1 and calls notifyDataSetChanged so its
 * row is redrawn.
 */
package com.allavik.adapter;

import android.view.View;

class RemindShipmentConfirm
  implements View.OnClickListener
{
  final RemindShipmentPrompt prompt;
  private final int position;
  
  RemindShipmentConfirm(RemindShipmentPrompt prompt, int position)
  {
    this.prompt = prompt;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", this.prompt.adapter.orders.get(this.position).getOrderId(), "1" });
    this.prompt.adapter.orders.get(this.position).setRemindStatus(1);
    this.prompt.adapter.notifyDataSetChanged();
  }
}
