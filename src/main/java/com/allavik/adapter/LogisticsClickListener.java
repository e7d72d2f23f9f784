/*
 * Opens WuliuActivity for the order at the stored row index, passing its post type and post
 * numbers under the activity's EXTRA_POST_TYPE and EXTRA_POST_NUMS keys; it uses plain
 * startActivity, so no result comes back to the list.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.WuliuActivity;

class LogisticsClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  LogisticsClickListener(OrderListAdapter adapter, int position)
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
