/*
 * On tap, opens the Xieyi text screen and uses the "type" extra to tell it to show the return and
 * exchange instructions.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Xieyi;

/**
 * 退换货说明点击监听
 */
class ReturnInstructionsClickListener implements View.OnClickListener {

    final AftermarketActivity activity;

    ReturnInstructionsClickListener(AftermarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the activity's currentActivity field as context.
        Intent xieyi_intent = new Intent(activity.currentActivity, Xieyi.class);
        xieyi_intent.putExtra("type", "退换货说明");
        activity.startActivity(xieyi_intent);
    }
}
