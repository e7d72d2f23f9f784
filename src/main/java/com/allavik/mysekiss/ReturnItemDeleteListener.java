/*
 * Handles the delete button of one return/exchange row. It reads that row's order number and
 * return id from the activity's returnItems, then runs ReturnListTask with flag "1", true and the
 * row position.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.ReturnItem;

class ReturnItemDeleteListener implements View.OnClickListener {
    private final int position;
    final ApplyforActivity.ReturnListAdapter applyforTask;

    ReturnItemDeleteListener(ApplyforActivity.ReturnListAdapter applyforTask, int position) {
        this.applyforTask = applyforTask;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = "https://api.mall.example/v1.0.1/front/" + "order/return-exchange-list.php";
        String flag = "1";
        // The position is fixed when the listener is built, so returnItems must not shift before
        // the click.
        String orderNo = ((ReturnItem) applyforTask.activity.returnItems.get(position)).getOrderNo();
        String returnId = String.valueOf(((ReturnItem) applyforTask.activity.returnItems.get(position)).getReturnId());
        applyforTask.activity.new ReturnListTask(true, position).execute(url, flag, orderNo, returnId);
    }
}
