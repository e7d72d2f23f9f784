/*
 * Handles the registration reply: a null response shows a network-error toast, otherwise the body
 * is logged and parsed as JSON and its num field is zero-padded to five digits (12 becomes
 * "00012", a missing field "00000"), with parse errors only printed.
 */
package com.allavik.loginact;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultHandler  implements ResponseCallback {
	final Register register;

	RegisterResultHandler(Register register) {
		this.register = register;
	}

	@Override
	public void onResponse(String response, int responseCode) {
		if (response == null) {
			ToastUtils.show(register.getApplicationContext(), "网络异常，请检查网络设置");
		} else {
			Log.e("Register", response + "");
			try {
				JSONObject json = new JSONObject(response);
				String resultNum = String.format("%05d",
						json.optInt("num"));
				resultNum.equals("00000");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
