/*
 * Logs the user out from the spending record's frozen-account dialog. It clears login_zt, opens
 * the login screen and finishes the score activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

/**
 * 消费记录账号冻结提示的确定按钮，清除登录状态并跳转登录页
 */
class SpendingRecordLogoutClickListener implements View.OnClickListener {

    final SpendingRecordCallback owner;

    SpendingRecordLogoutClickListener(SpendingRecordCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // commit stores the flag synchronously before the login screen starts.
        owner.activity.editor.putBoolean("login_zt", false).commit();
        Intent intent = new Intent(owner.activity.currentActivity, Login.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
