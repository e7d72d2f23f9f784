/*
 * Confirm button of MyCommentListCallback's frozen-account dialog: it clears the "login_zt"
 * preference, opens Login and finishes MyCommentActivity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

/** 用户被冻结, 登出之后到登录页 */
class MyCommentLogoutListener implements View.OnClickListener {

    MyCommentLogoutListener(final MyCommentListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final View v) {
        // commit() writes synchronously, so the flag is already false when Login starts.
        parent.activity.prefs.edit().putBoolean("login_zt", false).commit();
        final Intent intent = new Intent(parent.activity.currentActivity, Login.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }

    final MyCommentListCallback parent;
}
