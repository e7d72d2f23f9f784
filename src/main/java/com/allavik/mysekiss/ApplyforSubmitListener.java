/*
 * Click handler that runs the activity's ApplySubmitTask against the order return-or-exchange
 * endpoint whenever the submit view is tapped.
 */
package com.allavik.mysekiss;

import android.view.View;

class ApplyforSubmitListener implements View.OnClickListener {
    final ApplyforActivity activity;

    ApplyforSubmitListener(ApplyforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = "https://api.mall.example/v1.0.1/front/" + "order/ok-return-exchange.php";
        activity.new ApplySubmitTask().execute(url);
    }
}
