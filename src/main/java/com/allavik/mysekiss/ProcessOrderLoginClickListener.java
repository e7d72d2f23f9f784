/*
 * Button handler owned by ProcessOrderActivity's OrderLoadTask. It commits login_zt as false,
 * opens Login and finishes the order activity so that back does not return to it.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class ProcessOrderLoginClickListener implements View.OnClickListener {
    final ProcessOrderActivity.OrderLoadTask owner;

    ProcessOrderLoginClickListener(ProcessOrderActivity.OrderLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.processOrderActivity.prefs.edit().putBoolean("login_zt", false).commit();
        Intent intent = new Intent(owner.processOrderActivity.context, Login.class);
        owner.processOrderActivity.startActivity(intent);
        owner.processOrderActivity.finish();
    }
}
