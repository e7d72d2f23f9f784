/*
 * Dialog button handler for DikouSubmitCallback: it sets login_zt to false, opens Login, then
 * closes DikouShangpingActivity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class LoginRedirectListener implements View.OnClickListener{

    final DikouSubmitCallback owner;

    LoginRedirectListener(DikouSubmitCallback owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before Login starts.
                owner.activity.preferences.edit().putBoolean("login_zt",false).commit();
                Intent intent = new Intent(owner.activity.currentActivity, Login.class);
                owner.activity.startActivity(intent);
                owner.activity.finish();
    }

}
