/*
 * Opens the Xieyi agreement screen from the after-sales screen, passing the return-and-exchange
 * policy title as its type extra.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Xieyi;

class ReturnPolicyClickListener implements View.OnClickListener {
    final AftermarketActivity activity;

    ReturnPolicyClickListener(AftermarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, Xieyi.class);
        intent.putExtra("type", "退换货政策");
        activity.startActivity(intent);
    }
}
