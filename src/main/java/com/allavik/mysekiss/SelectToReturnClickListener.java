/*
 * Starts the return screen for the item this activity was opened with, copying the order id, name,
 * sid, gid, colour, size and image from its own launch intent.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

/**
 * 选择退货按钮
 */
class SelectToReturnClickListener implements View.OnClickListener {

    final SelectActivity activity;

    SelectToReturnClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ReturngoodsActivity.class);
        // getStringExtra returns null for a missing key, and that null is forwarded unchanged.
        intent.putExtra("order_Id", activity.getIntent().getStringExtra("order_Id"));
        intent.putExtra("gname", activity.getIntent().getStringExtra("gname"));
        intent.putExtra("sid", activity.getIntent().getStringExtra("sid"));
        intent.putExtra("gid", activity.getIntent().getStringExtra("gid"));
        intent.putExtra("gcolor", activity.getIntent().getStringExtra("gcolor"));
        intent.putExtra("size", activity.getIntent().getStringExtra("size"));
        intent.putExtra("gimage", activity.getIntent().getStringExtra("gimage"));
        // Request code 0. ReturngoodsActivity sets result 1 after a successful return through
        // ReturnAllGoodsCallback.
        activity.startActivityForResult(intent, 0);
    }
}
