/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.CustomPushNotificationBuilder): a push notification drawn
 * from an app layout (icon, title and text views).
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
	public int layoutIconDrawable;
	final int layoutId, iconViewId, titleViewId, textViewId;

	public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
		super(context);
		this.layoutId = layoutId;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.textViewId = textViewId;
	}
}
