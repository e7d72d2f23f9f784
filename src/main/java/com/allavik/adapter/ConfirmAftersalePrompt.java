/*
 * Click handler that opens a dialog asking whether to confirm receipt and apply for after-sales
 * service; only its confirm button acts, through ConfirmAftersaleConfirm with this prompt and the
 * same row index.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class ConfirmAftersalePrompt
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  ConfirmAftersalePrompt(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    new AlertDialogBuilder2(this.adapter.activity).build().setTitle("提示").setMessage("是否确认收货并且申请售后服务？").setPositiveButton("确定", new ConfirmAftersaleConfirm(this, this.position)).setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
  }
}
