package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.CommentActivity;
import com.allavik.model.Order;

class CompletedCommentClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  CompletedCommentClickListener(OrderListAdapter paramOrderListAdapter, int paramInt)
  {
    this.adapter = paramOrderListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.activity, CommentActivity.class);
    localIntent.putExtra("order_Id", ((Order)this.adapter.orders.get(this.position)).getOrderId());
    // Request code 0 is also used by the after-sale flow, so the activity's result handler cannot
    // tell these two screens apart by code alone.
    this.adapter.activity.startActivityForResult(localIntent, 0);
  }
}
