package com.allavik.adapter;

import android.view.View;

import com.allavik.model.Order;

class CancelOrderConfirm
  implements View.OnClickListener
{
  final CancelOrderPrompt prompt;
  private final int position;
  
  CancelOrderConfirm(CancelOrderPrompt paramCancelOrderPrompt, int paramInt)
  {
    this.prompt = paramCancelOrderPrompt;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Unlike deletion, the row stays in the list. Operation code 4 is sent, then the row is marked
    // with cancel status 1 and redrawn.
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", ((Order)this.prompt.adapter.orders.get(this.position)).getOrderId(), "4" });
    ((Order)this.prompt.adapter.orders.get(this.position)).setCancelStatus(1);
    this.prompt.adapter.notifyDataSetChanged();
  }
}
