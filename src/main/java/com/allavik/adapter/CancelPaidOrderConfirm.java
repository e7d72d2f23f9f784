package com.allavik.adapter;

import android.view.View;

import com.allavik.model.Order;

class CancelPaidOrderConfirm
  implements View.OnClickListener
{
  final CancelPaidOrderPrompt prompt;
  private final int position;
  
  CancelPaidOrderConfirm(CancelPaidOrderPrompt paramCancelOrderPrompt2, int paramInt)
  {
    this.prompt = paramCancelOrderPrompt2;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Same as CancelOrderConfirm, for the paid-order prompt: code 4, then the row is marked.
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", ((Order)this.prompt.adapter.orders.get(this.position)).getOrderId(), "4" });
    ((Order)this.prompt.adapter.orders.get(this.position)).setCancelStatus(1);
    this.prompt.adapter.notifyDataSetChanged();
  }
}
