/*
 * Handles the version-check reply for User_info. A null reply shows a network toast. Otherwise the
 * parsed version code, as a long, and the update message go to showUpdateDialog.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.PageResult;
import com.allavik.utils.ResponseParser;

import cn.trinea.android.common.util.ToastUtils;

class VersionCheckCallback implements ResponseCallback {

	final User_info owner;

	VersionCheckCallback(User_info owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String result, int statusCode) {
		if (result == null) {
			ToastUtils.show(owner.getApplicationContext(), "网络异常，请检查网络设置");
		} else {
			Log.e("User_info", result);
			PageResult apkInfo = ResponseParser.parseVersionInfo(result);
			if (apkInfo != null) {	// null: the reply has no android part to compare
				// Long.valueOf throws NumberFormatException if the version code is not a decimal
				// number.
				long lastestVersionCode = Long.valueOf(apkInfo.getVersionCode());
				owner.showUpdateDialog(lastestVersionCode, apkInfo.getUpdateMessage());
			}
		}
		// Reached on every path, so the progress dialog closes whether or not a dialog or toast
		// appeared.
		owner.progressDialog.dismiss();
	}

}
