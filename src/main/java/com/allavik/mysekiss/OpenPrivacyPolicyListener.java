/*
 * Opens the Xieyi agreement screen and passes the service privacy agreement label as its "type"
 * extra.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Xieyi;

class OpenPrivacyPolicyListener implements View.OnClickListener {

	final User_Kefu owner;

	OpenPrivacyPolicyListener(User_Kefu owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.currentActivity, Xieyi.class);
		intent.putExtra("type", "服务隐私协议");
		owner.startActivity(intent);
	}

}
