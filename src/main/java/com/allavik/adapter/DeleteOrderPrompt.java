/*
 * Click handler that opens a dialog asking whether to request deletion of the order; only its
 * confirm button acts, through DeleteOrderConfirm with this prompt and the same row index.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class DeleteOrderPrompt
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  DeleteOrderPrompt(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    new AlertDialogBuilder2(this.adapter.activity).build().setTitle("提示").setMessage("是否请求删除订单？").setPositiveButton("确定", new DeleteOrderConfirm(this, this.position)).setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
  }
}
