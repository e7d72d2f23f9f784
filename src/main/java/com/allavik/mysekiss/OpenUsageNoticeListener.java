/*
 * Opens the Xieyi activity from MoneyManagementActivity, passing "使用说明" under the "type" extra.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Xieyi;

/** 打开"使用说明"listener */
class OpenUsageNoticeListener implements View.OnClickListener {

    OpenUsageNoticeListener(MoneyManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The Intent is built from currentActivity but started through the activity field itself.
        final Intent userIntent = new Intent(activity.currentActivity, Xieyi.class);
        userIntent.putExtra("type", "使用说明");
        activity.startActivity(userIntent);
    }

    final MoneyManagementActivity activity;

}
