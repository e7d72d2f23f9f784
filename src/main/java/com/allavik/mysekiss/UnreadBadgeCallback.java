/*
 * Sets Geren's kb dot and new-message text, plus HomepageActivity's whoRedPoint, from a
 * user-profile response. With no response it shows the network-error toast and changes no view.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.UserProfile;
import com.allavik.utils.ResponseParser;

class UnreadBadgeCallback implements ResponseCallback {
    final Geren geren;

    UnreadBadgeCallback(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onResponse(String result, int statusCode) {
        if (result == null) {
            ToastUtils.show(geren.getApplicationContext(), "网络异常，请检查网络设置");
            return;
        }
        UserProfile badgeData = ResponseParser.parseUserProfile(result);
        Log.e("geren", result);
        // Geren's dot and text follow the kb count alone; unread messages do not affect them.
        if (badgeData.getKbCount() > 0) {
            geren.kbDot.setVisibility(View.VISIBLE);
            geren.newMessageText.setVisibility(View.VISIBLE);
        } else {
            geren.kbDot.setVisibility(View.GONE);
            geren.newMessageText.setVisibility(View.GONE);
        }
        // Uses the same rule as HomepageStatusCallback. For example, kb 0 with 3 unread hides
        // Geren's dot but shows whoRedPoint.
        if (badgeData.getKbCount() > 0 || badgeData.getUnreadMessageCount() > 0) {
            HomepageActivity.whoRedPoint.setVisibility(View.VISIBLE);
        } else {
            HomepageActivity.whoRedPoint.setVisibility(View.GONE);
        }
    }
}
