/*
 * Confirm action of the cancel-order dialog: sends operation code "4" for the order at the stored
 * index, then sets that order's cancel status to 1 and calls notifyDataSetChanged so the row is
 * redrawn from the changed order.
 */
package com.allavik.adapter;

import android.view.View;

class CancelOrderConfirm
  implements View.OnClickListener
{
  final CancelOrderPrompt prompt;
  private final int position;
  
  CancelOrderConfirm(CancelOrderPrompt prompt, int position)
  {
    this.prompt = prompt;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", this.prompt.adapter.orders.get(this.position).getOrderId(), "4" });
    this.prompt.adapter.orders.get(this.position).setCancelStatus(1);
    this.prompt.adapter.notifyDataSetChanged();
  }
}
