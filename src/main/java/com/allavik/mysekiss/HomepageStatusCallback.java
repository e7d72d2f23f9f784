/*
 * Updates HomepageActivity's two static red-dot views from a user-profile response. With no
 * response it shows the network-error toast and leaves both dots as they were.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.UserProfile;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

class HomepageStatusCallback implements ResponseCallback {
    final HomepageActivity activity;

    HomepageStatusCallback(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, int statusCode) {
        if (result != null) {
            UserProfile status = ResponseParser.parseUserProfile(result);
            // whoRedPoint shows when the kb count or the unread-message count is positive. For
            // example, kb 0 with 2 unread makes it visible.
            if (status.getKbCount() > 0 || status.getUnreadMessageCount() > 0) {
                HomepageActivity.whoRedPoint.setVisibility(View.VISIBLE);
            } else {
                HomepageActivity.whoRedPoint.setVisibility(View.GONE);
            }
            // zhanghuRedPoint uses account notices and the kb count instead, so the same example
            // with 0 notices hides it.
            if (status.getAccountNoticeCount() > 0 || status.getKbCount() > 0) {
                HomepageActivity.zhanghuRedPoint.setVisibility(View.VISIBLE);
            } else {
                HomepageActivity.zhanghuRedPoint.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "网络异常，请检查网络设置");
        }
    }
}
