/*
 * Asks in a dialog whether to delete the order, and outside touches do not dismiss it. The
 * positive button runs DeleteOrderConfirmListener with this listener and the row index, and the
 * negative button is given no handler.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class DeleteOrderListener   implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    DeleteOrderListener(final OrderListAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        new AlertDialogBuilder2(adapter.activity)
                .build()
                .setTitle("提示")
                .setMessage("是否请求删除订单？")
                .setPositiveButton("确定",
                        new DeleteOrderConfirmListener(this, position)).setNegativeButton("取消", null)
                .setCanceledOnTouchOutside(false).show();
    }
}
