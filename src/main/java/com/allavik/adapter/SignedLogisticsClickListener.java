/*
 * Opens WuliuActivity for the order at the stored row index with its post type and post numbers
 * under EXTRA_POST_TYPE and EXTRA_POST_NUMS, in the same way as LogisticsClickListener; plain
 * startActivity means no result returns to the list.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.WuliuActivity;

class SignedLogisticsClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  SignedLogisticsClickListener(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.adapter.activity, WuliuActivity.class);
    intent.putExtra(WuliuActivity.EXTRA_POST_TYPE, this.adapter.orders.get(this.position).getPostType());
    intent.putExtra(WuliuActivity.EXTRA_POST_NUMS, this.adapter.orders.get(this.position).getPostNums());
    this.adapter.activity.startActivity(intent);
  }
}
