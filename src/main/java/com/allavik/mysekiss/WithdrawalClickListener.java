/*
 * On a tap in MoneyManagementActivity, opens WithdrawalActivity with no extras. That activity
 * starts it directly and asks for no result.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class WithdrawalClickListener implements View.OnClickListener {
    final MoneyManagementActivity activity;

    WithdrawalClickListener(MoneyManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, WithdrawalActivity.class);
        activity.startActivity(intent);
    }
}
