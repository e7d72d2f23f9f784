/*
 * Confirm action of the paid-order cancel prompt. It starts the order-operate task with code 4 for
 * the captured row's order, then marks that row as cancel-requested and redraws the list.
 */
package com.allavik.adapter;

import android.view.View;

class CancelPaidOrderConfirm
  implements View.OnClickListener
{
  final CancelPaidOrderPrompt prompt;
  private final int position;
  
  CancelPaidOrderConfirm(CancelPaidOrderPrompt prompt, int position)
  {
    this.prompt = prompt;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    // Same as CancelOrderConfirm, for the paid-order prompt: code 4, then the row is marked.
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", this.prompt.adapter.orders.get(this.position).getOrderId(), "4" });
    this.prompt.adapter.orders.get(this.position).setCancelStatus(1);
    this.prompt.adapter.notifyDataSetChanged();
  }
}
