package com.allavik.mysekiss;

import android.view.View;


class ReturnItemDeleteListener implements View.OnClickListener {
    private final int position;
    final ApplyforActivity.ReturnListAdapter adapter;

    ReturnItemDeleteListener(ApplyforActivity.ReturnListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = "https://api.mall.example/v1.0.1/front/" + "order/return-exchange-list.php";
        String flag = "1";
        String orderNo = adapter.activity.returnItems.get(position).getOrderNo();
        String returnId = String.valueOf(adapter.activity.returnItems.get(position).getReturnId());
        adapter.activity.new ReturnListTask(true, position).execute(url, flag, orderNo, returnId);
    }
}
