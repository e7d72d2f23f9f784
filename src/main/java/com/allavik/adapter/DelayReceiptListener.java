/*
 * Shows a confirmation dialog asking whether to request delayed receipt, which outside touches do
 * not dismiss. Only the positive button has a handler: DelayReceiptConfirmListener, which gets
 * this listener and the row index and reaches the adapter through this listener's adapter field.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class DelayReceiptListener  implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    DelayReceiptListener(final OrderListAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        new AlertDialogBuilder2(adapter.activity)
                .build()
                .setTitle("提示")
                .setMessage("是否请求延期收货?")
                .setPositiveButton("确定",
                        new DelayReceiptConfirmListener(this, position)).setNegativeButton("取消", null)
                .setCanceledOnTouchOutside(false).show();
    }
}
