/*
 * Handles the sign-in screen's frozen-account dialog button. It clears login_zt, starts the login
 * screen and finishes the sign-in activity reached through the task.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

/**
 * 签到账号冻结提示的确定按钮，清除登录状态并跳转登录页
 */
class SigninFrozenClickListener implements View.OnClickListener {

    final SigninActivity.SignInTask owner;

    SigninFrozenClickListener(SigninActivity.SignInTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity's shared editor; commit writes the flag synchronously before the
        // activity finishes.
        owner.signinActivity.editor.putBoolean("login_zt", false).commit();
        Intent intent = new Intent(owner.signinActivity.currentActivity, Login.class);
        owner.signinActivity.startActivity(intent);
        owner.signinActivity.finish();
    }
}
