package com.allavik.adapter;

import android.view.View;

import com.allavik.model.Order;

class DeleteHandledOrderConfirm
  implements View.OnClickListener
{
  final DeleteHandledOrderPrompt prompt;
  private final int position;
  
  DeleteHandledOrderConfirm(DeleteHandledOrderPrompt paramDeleteOrderPrompt2, int paramInt)
  {
    this.prompt = paramDeleteOrderPrompt2;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The order id must be taken before the row is removed below. Otherwise the request would
    // carry the id of the next order in the list.
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", ((Order)this.prompt.adapter.orders.get(this.position)).getOrderId(), "5" });
    this.prompt.adapter.orders.remove(this.prompt.adapter.orders.get(this.position));
    this.prompt.adapter.notifyDataSetChanged();
  }
}
