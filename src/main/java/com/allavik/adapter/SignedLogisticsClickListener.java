package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.model.Order;
import com.allavik.mysekiss.WuliuActivity;

/**
 * Same as LogisticsClickListener: reads the post type and post numbers for the captured row. The
 * screen starts without expecting a result.
 */
class SignedLogisticsClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  SignedLogisticsClickListener(OrderListAdapter paramOrderListAdapter, int paramInt)
  {
    this.adapter = paramOrderListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.activity, WuliuActivity.class);
    localIntent.putExtra(WuliuActivity.EXTRA_POST_TYPE, ((Order)this.adapter.orders.get(this.position)).getPostType());
    localIntent.putExtra(WuliuActivity.EXTRA_POST_NUMS, ((Order)this.adapter.orders.get(this.position)).getPostNums());
    this.adapter.activity.startActivity(localIntent);
  }
}
