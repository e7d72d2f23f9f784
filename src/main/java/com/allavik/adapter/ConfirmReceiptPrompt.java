/*
 * Click handler that opens a dialog asking whether to confirm receipt; only its confirm button
 * acts, through ConfirmReceiptConfirm given this prompt and the same row index, while the cancel
 * button has no listener.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class ConfirmReceiptPrompt
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  ConfirmReceiptPrompt(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    new AlertDialogBuilder2(this.adapter.activity).build().setTitle("提示").setMessage("是否确认收货？").setPositiveButton("确定", new ConfirmReceiptConfirm(this, this.position)).setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
  }
}
