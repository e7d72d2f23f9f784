/*
 * Confirm action tied to ConfirmSignedReceiptPrompt: sends operation code "3" for the order at the
 * stored index, then keeps it with status 5 when userId is "0" or removes it otherwise, and
 * redraws. The order id is read first because removal shifts later rows down.
 */
package com.allavik.adapter;

import android.view.View;

class ConfirmSignedReceiptConfirm
  implements View.OnClickListener
{
  final ConfirmSignedReceiptPrompt prompt;
  private final int position;
  
  ConfirmSignedReceiptConfirm(ConfirmSignedReceiptPrompt prompt, int position)
  {
    this.prompt = prompt;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", this.prompt.adapter.orders.get(this.position).getOrderId(), "3" });
    if (this.prompt.adapter.userId.equals("0")) {
      this.prompt.adapter.orders.get(this.position).setStatus(5);
    } else {
      this.prompt.adapter.orders.remove(this.prompt.adapter.orders.get(this.position));
    }
    this.prompt.adapter.notifyDataSetChanged();
  }
}
