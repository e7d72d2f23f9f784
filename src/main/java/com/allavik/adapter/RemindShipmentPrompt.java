/*
 * Click handler that opens a dialog asking whether to remind the seller to ship; only its confirm
 * button acts, through RemindShipmentConfirm with this prompt and the same row index.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class RemindShipmentPrompt
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  private final int position;
  
  RemindShipmentPrompt(OrderListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    new AlertDialogBuilder2(this.adapter.activity).build().setTitle("提示").setMessage("是否提醒卖家发货？").setPositiveButton("确定", new RemindShipmentConfirm(this, this.position)).setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
  }
}
