/*
 * Opens CommentActivity for the order at the stored row index, passing its id under "order_Id" and
 * using startActivityForResult with request code 0, so the hosting activity's onActivityResult
 * receives the outcome.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.CommentActivity;

class CompletedCommentClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  CompletedCommentClickListener(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.adapter.activity, CommentActivity.class);
    intent.putExtra("order_Id", this.adapter.orders.get(this.position).getOrderId());
    this.adapter.activity.startActivityForResult(intent, 0);
  }
}
