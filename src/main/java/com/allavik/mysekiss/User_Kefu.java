/*
 * Customer service screen. After setting the title, initViews attaches four listeners, each given
 * this activity: phone, process order, feedback and service agreement.
 */
package com.allavik.mysekiss;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.allavik.base.BaseActivity;

public class User_Kefu extends BaseActivity{
	TextView phoneText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user__kefu);
		initTitleBar("客服中心");
		initViews();
	}

	private void initViews() {
		phoneText = (TextView)findViewById(R.id.phone_TextView);
		// The phone row's listener is constructed with this activity, which is its only input
		// here.
		findViewById(R.id.phone).setOnClickListener(new PhoneCallListener(this));
		findViewById(R.id.processOrder_RelativeLayout).setOnClickListener(new OpenProcessOrderListener(this));
		findViewById(R.id.feedback_Relative).setOnClickListener(new OpenFeedbackListener(this));
		findViewById(R.id.fuwuxieyi_Relative).setOnClickListener(new OpenPrivacyPolicyListener(this));
	}
	

}
