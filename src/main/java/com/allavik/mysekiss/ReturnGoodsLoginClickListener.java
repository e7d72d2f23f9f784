/*
 * Confirm button of the return screen's frozen-account dialog. It commits login_zt as false, opens
 * Login and finishes ReturngoodsActivity so that back does not return to the return form.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class ReturnGoodsLoginClickListener implements View.OnClickListener {
    final ReturnGoodsResultCallback parent;

    ReturnGoodsLoginClickListener(ReturnGoodsResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.prefs.edit().putBoolean("login_zt",false).commit();
        Intent intent = new Intent(parent.activity.context,Login.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
