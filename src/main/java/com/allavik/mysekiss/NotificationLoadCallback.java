/*
 * Handles one response from the system notification load. It appends parsed messages to the
 * activity's list and toggles the empty view. The pull-to-refresh is always ended, whatever the
 * outcome.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.UserAccount;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;

import cn.trinea.android.common.util.ToastUtils;

import java.util.List;

class NotificationLoadCallback implements ResponseCallback {

	final SystemNotification owner;

	NotificationLoadCallback(SystemNotification owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String result, int statusCode) {
		// A null result means the request failed; existing items are kept, but the empty view is
		// still shown.
		if (result == null) {
			ToastUtils.show(owner.getApplicationContext(), "网络异常，请检查网络设置");
			owner.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			Log.e("SystemNotification", result);
			// Status 7001 marks a frozen account; touching outside does not dismiss the dialog, so
			// only its confirm button closes it.
			if (statusCode == 7001) {
				new AlertDialogBuilder2(owner.currentActivity).build().setTitle("提示")
						.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
						.setPositiveButton("确定", new NotificationLogoutClickListener(this))
						.setCanceledOnTouchOutside(false).show();
			} else {
				List<UserAccount> notifications = ResponseParser.parseMessages(result);
				if (notifications.size() == 0) {
					ToastUtils.show(owner.getApplicationContext(), "没有更多通知了");
				} else {
					owner.notifications.addAll(notifications);
				}
				owner.adapter.notifyDataSetChanged();
				// Visibility follows the whole accumulated list, so an empty later page still
				// leaves earlier items visible.
				if (owner.notifications.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					owner.emptyLayout.setVisibility(View.GONE);
				}
			}
		}

		// Runs on every path so the refresh indicator always stops.
		ViewUtils.setRefreshLastUpdated(owner.notificationList);
		owner.notificationList.onRefreshComplete();
	}

}
