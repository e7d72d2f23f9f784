/*
 * Starts the exchange screen for the item this activity was opened with. It forwards the order id,
 * name, gid, colour, size and image extras from its own launch intent.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

/**
 * 选择换货按钮
 */
class SelectToExchangeClickListener implements View.OnClickListener {

    final SelectActivity activity;

    SelectToExchangeClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ExchangeHuoActivity.class);
        // Each value is read back from getIntent(), so it is null when the launching intent lacked
        // that key.
        intent.putExtra("order_Id", activity.getIntent().getStringExtra("order_Id"));
        intent.putExtra("gname", activity.getIntent().getStringExtra("gname"));
        intent.putExtra("gid", activity.getIntent().getStringExtra("gid"));
        intent.putExtra("gcolor", activity.getIntent().getStringExtra("gcolor"));
        intent.putExtra("size", activity.getIntent().getStringExtra("size"));
        intent.putExtra("gimage", activity.getIntent().getStringExtra("gimage"));
        // Started for a result with request code 0.
        activity.startActivityForResult(intent, 0);
    }
}
