/*
 * Opens the Xieyi screen from the register page, passing Xieyi.type_fwxy under the "type" extra so
 * that screen shows its url_fwxy page.
 */
package com.allavik.loginact;

import android.content.Intent;
import android.view.View;

/**
 * Agreement link click listener
 */
class RegisterAgreementListener implements View.OnClickListener {
    final Register activity;

    RegisterAgreementListener(Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, Xieyi.class);
        intent.putExtra("type", Xieyi.type_fwxy);
        activity.startActivity(intent);
    }
}
