/*
 * Click handler held by the avatar upload task. It commits login_zt as false through the
 * activity's shared editor, opens Login, finishes the activity and switches the home tab host to
 * tab t1.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class UserInfoLogoutListener implements View.OnClickListener {
    final User_info.UploadAvatarTask userInfo;

    UserInfoLogoutListener(User_info.UploadAvatarTask userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        userInfo.activity.prefsEditor.putBoolean("login_zt", false)
                .commit();
        Intent intent = new Intent(userInfo.activity.currentActivity, Login.class);
        userInfo.activity.startActivity(intent);
        userInfo.activity.finish();
        HomepageActivity.selectTab("t1");
    }
}
