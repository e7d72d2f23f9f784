/*
 * Handles the server reply to a community action. Status 7001 shows a dialog, which cannot be
 * closed by touching outside, saying the user is frozen; its button logs out. Status 40000 shows
 * the zaned string as a toast.
 */
package com.allavik.mysekiss;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

class CommunityActionCallback implements ResponseCallback {
	final CommunityActivity activity;

	CommunityActionCallback(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final String response, int status) {
		if (status == 7001) {
			new AlertDialogBuilder2(activity.currentActivity).build()
					.setTitle("提示")
					.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
					.setPositiveButton("确定",
							new ActionLogoutClickListener(this))
					.setCanceledOnTouchOutside(false).show();
		} else if (status == 40000) {
			ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.zaned));
		}
		
		// This check runs apart from the status branches, so a 7001 or 40000 reply with an empty
		// body also shows the no-internet toast.
		if (response == null || "".equals(response)) {
			ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_internet));
		}
	}
}
