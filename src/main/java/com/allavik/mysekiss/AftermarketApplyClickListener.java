/*
 * Handles the after-sales apply button on AftermarketActivity. It opens ApplyforActivity for the
 * current order only when the launching Intent's "is_applyfor" extra is true and the activity's
 * canApply flag is set; otherwise it shows a toast saying a return request was already submitted.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.utils.ToastUtils;

/** 申请售后按钮的listener */
class AftermarketApplyClickListener implements View.OnClickListener {

    AftermarketApplyClickListener(final AftermarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A missing extra counts as false, so this branch is skipped and the toast is shown.
        if (activity.getIntent().getBooleanExtra("is_applyfor", false)) {
            if (activity.canApply == true) {
                final Intent intent = new Intent(activity.currentActivity, ApplyforActivity.class);
                intent.putExtra("order_Id", activity.orderId);
                // Request code 0 sends ApplyforActivity's result back to AftermarketActivity's
                // onActivityResult.
                activity.startActivityForResult(intent, 0);
            } else {
                ToastUtils.show(activity.getApplicationContext(),"已提交过退换货申请,无法再次提交");
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(),"已提交过退换货申请,无法再次提交");
        }
    }

    final AftermarketActivity activity;
}
