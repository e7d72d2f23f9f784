/*
 * Confirm action of the cancel-payment dialog: it opens User_chaxun and finishes PayActivity,
 * reached through the PayCancelClickListener that built the dialog.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class PayCancelConfirmListener implements View.OnClickListener {

    PayCancelConfirmListener(final PayCancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.startActivity(new Intent(parent.activity.currentActivity,
                User_chaxun.class));
        parent.activity.finish();
    }

    final PayCancelClickListener parent;

}
