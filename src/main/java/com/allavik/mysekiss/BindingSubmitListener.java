/*
 * On submit, trims the courier company and tracking number fields. It passes them to
 * submitShipping only when neither is empty; otherwise a toast asks for both.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.utils.ToastUtils;

class BindingSubmitListener implements View.OnClickListener {
    final BindingActivity activity;

    BindingSubmitListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View e) {
        String companyName = activity.nameEdit.getText().toString().trim();
        String trackingNo = activity.numberEdit.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (companyName == null || companyName.equals("") || trackingNo == null || trackingNo.equals("")) {
            ToastUtils.showToast(this.activity.getApplicationContext(),
                    "请填写快递公司和快递单号");
        } else {
            activity.submitShipping(companyName, trackingNo);
        }
    }
}
