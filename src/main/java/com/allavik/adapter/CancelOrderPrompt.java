/*
 * Click handler for an order row that only opens a two-button confirmation dialog; the cancel
 * request itself is sent by CancelOrderConfirm, which gets this prompt and the same row index.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class CancelOrderPrompt
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  CancelOrderPrompt(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    new AlertDialogBuilder2(this.adapter.activity).build().setTitle("提示").setMessage("是否请求取消订单？").setPositiveButton("确定", new CancelOrderConfirm(this, this.position)).setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
  }
}
