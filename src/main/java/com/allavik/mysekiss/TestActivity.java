/*
 * Builds a full-screen TextView that shows the push notification title, alert and extra from the
 * launching intent. The view stays blank when the intent has no extras.
 */
package com.allavik.mysekiss;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 *测试
 */
public class TestActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		if(getIntent() != null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				String content = bundle.getString(JPushInterface.EXTRA_ALERT);
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				tv.setText("Title : " + title + "  Content : " + content + "extra:"+extra);
			}
		}
		// No layout is set first, so the TextView is added straight to the window's content area.
		addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}

}
