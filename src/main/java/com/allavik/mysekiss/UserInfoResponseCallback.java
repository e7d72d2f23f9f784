/*
 * Fills Geren's profile views from a user-info response: name, score, grade, avatar, inviter row
 * and unread-message hint. A null response only shows a short network-error toast. Status 7001
 * only shows a non-cancelable frozen-account dialog whose button logs out through
 * LogoutConfirmClickListener. A profile that parses to null, or has no user type, leaves every
 * view unchanged.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.UserProfile;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder;

class UserInfoResponseCallback implements ResponseCallback {
    final Geren geren;

    UserInfoResponseCallback(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onResponse(String result, int statusCode) {
        if (result == null) {
            ViewUtils.showShortToast("网络异常，请检查网络设置！", geren.getApplicationContext());
            return;
        }
        Log.e("Geren", result);
        // 7001: the account is frozen
        if (statusCode == 7001) {
            new AlertDialogBuilder(geren.context).builder().setTitle("提示")
                    .setMsg("该用户已被冻结，无法登录。如有问题请联系我们。")
                    .setPositiveButton("确定", new LogoutConfirmClickListener(this)).setCancelable(false).show();
            // Returning here skips parsing, so the views keep their earlier content for a frozen
            // account.
            return;
        }
        UserProfile profile = ResponseParser.parseUserProfile(result);
        if (profile == null || profile.getUserType() == null) {
            return;
        }
        geren.usernameText.setText(profile.getUsername());
        geren.scoreText.setText(profile.getScore());
        // Type "1" gets the member label and the yinguan icon. Any other type gets the other
        // label, the jinguan icon and a hidden inviter row.
        if (profile.getUserType().equals("1")) {
            geren.personalText.setText("会员");
            geren.gradeView.setImageResource(R.drawable.yinguan);
        } else {
            geren.personalText.setText("内衣顾问");
            geren.gradeView.setImageResource(R.drawable.jinguan);
            geren.inviterLayout.setVisibility(View.GONE);
        }
        // The avatar is only loaded while the load count is still 0 or 1
        if (geren.reloadFlag == 1 || geren.reloadFlag == 0) {
            ImageLoader.getInstance().displayImage("https://img.app.example".concat(profile.getAvatarPath()), geren.avatarView,
                    geren.displayOptions, geren.avatarLoadListener);
            // Starting from 0, the first two responses load the avatar; the third sees 2 and skips
            // the load.
            geren.reloadFlag++;
        }
        // The row is hidden for any type other than "1", and also when the inviter is non-empty.
        if (profile.getInviter() != null && !profile.getInviter().equals("")) {
            geren.inviterLayout.setVisibility(View.GONE);
        }
        if (profile.getUnreadMessageCount() > 0) {
            geren.unreadText.setText("您有未读的新消息");
            geren.unreadDot.setVisibility(View.VISIBLE);
        } else {
            geren.unreadText.setText("暂无新消息");
            geren.unreadDot.setVisibility(View.GONE);
        }
    }
}
