package com.allavik.adapter;

import android.view.View;

import com.allavik.model.Order;

class ConfirmSignedReceiptConfirm
  implements View.OnClickListener
{
  final ConfirmSignedReceiptPrompt prompt;
  private final int position;
  
  ConfirmSignedReceiptConfirm(ConfirmSignedReceiptPrompt paramConfirmReceiptPrompt2, int paramInt)
  {
    this.prompt = paramConfirmReceiptPrompt2;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", ((Order)this.prompt.adapter.orders.get(this.position)).getOrderId(), "3" });
    // Code 3 is sent with the id read above, before any removal. User id "0" keeps the row with
    // status 5; any other id drops it.
    if (this.prompt.adapter.userId.equals("0")) {
      ((Order)this.prompt.adapter.orders.get(this.position)).setStatus(5);
    } else {
      this.prompt.adapter.orders.remove(this.prompt.adapter.orders.get(this.position));
    }
    this.prompt.adapter.notifyDataSetChanged();
  }
}
