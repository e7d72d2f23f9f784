/*
 * Finishes PayActivity after payment and opens User_chaxun in its place, so pressing back does not
 * return to the pay page.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class PayFinishClickListener implements View.OnClickListener {

    PayFinishClickListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity.currentActivity, User_chaxun.class));
        activity.finish();
    }

    final PayActivity activity;

}
