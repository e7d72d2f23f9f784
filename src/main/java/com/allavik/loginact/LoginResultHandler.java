/*
 * Handles the reply to the login request made from the Register screen. It closes the loading
 * dialog, reports a null response as a network error and parses any other body. With code 200 it
 * registers a push alias, saves the login flag, uid and token through the screen's preferences
 * editor, passes "t5" to HomepageActivity.selectTab and closes the screen with result 3; any other
 * code shows the server's message.
 */
package com.allavik.loginact;

import android.util.Log;
import android.widget.Toast;

import com.allavik.model.CommonResult;
import com.allavik.mysekiss.HomepageActivity;
import com.allavik.utils.JPushManager;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;

class LoginResultHandler implements ResponseCallback {
	final Register register;

	LoginResultHandler(Register register) {
		this.register = register;
	}

	@Override
	public void onResponse(String response, int responseCode) {
		Log.e("登录=====", String.valueOf(responseCode));
		if (register.loadingDialog != null)
			register.loadingDialog.dismiss();
		if (response == null) {
			Toast.makeText(register.getApplicationContext(), "网络异常",
					Toast.LENGTH_LONG).show();
		} else {
			CommonResult data = ResponseParser.parseLoginResult(response);
			if (data != null) {
				if (responseCode == 200) {
					new JPushManager(register.currentActivity, "sekiss"
							.concat(data.getUid()), null).apply();
					register.prefsEditor.putBoolean("login_zt", true);
					register.prefsEditor.putString("uid", data.getUid());
					// commit() writes all three entries together and synchronously before the
					// screen finishes.
					register.prefsEditor.putString("token", data.getToken())
							.commit();
					HomepageActivity.selectTab("t5");
					register.setResult(3);
					register.finish();

				} else {
					ViewUtils.showShortToast(data.getMessage(),
							register.getApplicationContext());
				}
			}
		}
	}
}
