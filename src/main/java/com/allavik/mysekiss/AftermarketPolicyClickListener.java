package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Xieyi;

/**
 * Opens Xieyi from the aftermarket screen, passing "退换货政策" as the type extra.
 */
class AftermarketPolicyClickListener implements View.OnClickListener {
    final AftermarketActivity activity;

    AftermarketPolicyClickListener(AftermarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, Xieyi.class);
        intent.putExtra("type", "退换货政策");
        activity.startActivity(intent);
    }
}
