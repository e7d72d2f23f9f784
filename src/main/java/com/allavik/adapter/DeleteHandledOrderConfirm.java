/*
 * Confirm action tied to DeleteHandledOrderPrompt: sends operation code "5" for the order at the
 * stored index, then removes that order and redraws. The id is read before the removal, which
 * shifts the following rows down one index.
 */
package com.allavik.adapter;

import android.view.View;

class DeleteHandledOrderConfirm
  implements View.OnClickListener
{
  final DeleteHandledOrderPrompt prompt;
  private final int position;
  
  DeleteHandledOrderConfirm(DeleteHandledOrderPrompt prompt, int position)
  {
    this.prompt = prompt;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", this.prompt.adapter.orders.get(this.position).getOrderId(), "5" });
    this.prompt.adapter.orders.remove(this.prompt.adapter.orders.get(this.position));
    this.prompt.adapter.notifyDataSetChanged();
  }
}
