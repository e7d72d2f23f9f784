/*
 * Confirm action of the receipt-and-after-sales dialog: with a network available it sends
 * operation code "3" for the stored row's order, opens AftermarketActivity for that order with
 * "is_applyfor" true, then updates and redraws the list; without a network the click does nothing.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.AftermarketActivity;
import com.allavik.utils.NetworkUtils;

class ConfirmAftersaleConfirm
  implements View.OnClickListener
{
  final ConfirmAftersalePrompt prompt;
  private final int position;
  
  ConfirmAftersaleConfirm(ConfirmAftersalePrompt prompt, int position)
  {
    this.prompt = prompt;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    if (NetworkUtils.isNetworkAvailable(this.prompt.adapter.activity))
    {
      this.prompt.adapter.new OrderOperateTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/order/order-operate.php", this.prompt.adapter.orders.get(this.position).getOrderId(), "3" });
      Intent intent = new Intent(this.prompt.adapter.activity, AftermarketActivity.class);
      intent.putExtra("order_Id", this.prompt.adapter.orders.get(this.position).getOrderId());
      intent.putExtra("is_applyfor", true);
      this.prompt.adapter.activity.startActivityForResult(intent, 0);
      // For userId "0" the order stays with status 5, otherwise it is removed; the id is read
      // before this point because removal shifts later rows down one index.
      if (this.prompt.adapter.userId.equals("0")) {
        this.prompt.adapter.orders.get(this.position).setStatus(5);
      } else {
        this.prompt.adapter.orders.remove(this.prompt.adapter.orders.get(this.position));
      }
      this.prompt.adapter.notifyDataSetChanged();
    }
  }
}
