package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.model.Order;
import com.allavik.mysekiss.WuliuActivity;

class LogisticsClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  LogisticsClickListener(OrderListAdapter paramOrderListAdapter, int paramInt)
  {
    this.adapter = paramOrderListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Reads the post type and post numbers from the order at the captured position. The screen
    // starts without a result, unlike the comment and after-sale screens.
    Intent localIntent = new Intent(this.adapter.activity, WuliuActivity.class);
    localIntent.putExtra(WuliuActivity.EXTRA_POST_TYPE, ((Order)this.adapter.orders.get(this.position)).getPostType());
    localIntent.putExtra(WuliuActivity.EXTRA_POST_NUMS, ((Order)this.adapter.orders.get(this.position)).getPostNums());
    this.adapter.activity.startActivity(localIntent);
  }
}
