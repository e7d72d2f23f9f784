package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

/**
 * Same prompt as DeleteOrderPrompt, but confirming goes to DeleteHandledOrderConfirm. The captured row
 * position is passed through unchanged.
 */
class DeleteHandledOrderPrompt
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  DeleteHandledOrderPrompt(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    new AlertDialogBuilder2(this.adapter.activity).build().setTitle("提示").setMessage("是否请求删除订单？").setPositiveButton("确定", new DeleteHandledOrderConfirm(this, this.position)).setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
  }
}
