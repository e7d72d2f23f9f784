/*
 * Stand-in for Umeng social's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity).
 * Without the WeChat SDK there is no answer to hand on, so it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
