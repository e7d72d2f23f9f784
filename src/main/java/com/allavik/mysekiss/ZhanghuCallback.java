/*
 * Fills the account page from the reply to a user-statistics request. A null reply shows a network
 * toast, status 0 does nothing, and 7001 shows the frozen-account dialog. Any other status parses
 * UserStats and updates the avatar, names, amounts, team counts and red-dot markers. It writes
 * straight into Zhanghu's views and into HomepageActivity's shared red point.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.UserStats;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import com.allavik.utils.ToastUtils;

class ZhanghuCallback implements ResponseCallback {
    final Zhanghu zhanghu;

    ZhanghuCallback(Zhanghu zhanghu) {
        this.zhanghu = zhanghu;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        if (response == null) {
            ToastUtils.showToast(this.zhanghu.getApplicationContext(),
                    "网络异常，请检查网络设置");
        } else {
            Log.e("Zhanghu", response);
            switch (statusCode) {
                case 0: {
                    break;
                }
                case 7001: {
                    new AlertDialogBuilder2(this.zhanghu.currentActivity)
                            .build()
                            .setTitle("提示")
                            .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                            .setPositiveButton("确定", new ZhanghuLoginListener(this))
                            .setCanceledOnTouchOutside(false)
                            .show();
                    break;
                }
                default: {
                    UserStats stats = ResponseParser.parseUserStats(response);
                    // The avatar path from the reply is appended to the fixed image host to form
                    // the full URL.
                    String avatarURL = "https://img.mall.example".concat(stats.getAvatarPath());
                    ImageLoader.getInstance().displayImage(avatarURL, zhanghu.image_tou_Zhanghu,
                            zhanghu.options, zhanghu.animateFirstListener);
                    zhanghu.Text_Name_Zhanghu.setText(stats.getNickname());
                    String superiorName = stats.getSuperiorName();
                    // The superior label is cleared rather than left stale when the name is null
                    // or empty.
                    if (superiorName != null && !superiorName.equals("")) {
                        zhanghu.Text_Pname_Zhanghu.setText("上级女神：" + superiorName);
                    } else {
                        zhanghu.Text_Pname_Zhanghu.setText("");
                    }
                    // Amounts are formatted to two decimals, e.g. 12.5 shows as 12.50, using the
                    // default locale.
                    zhanghu.Text_yuqishouyi.setText("" + String.format("%.2f", stats.getExpectedIncome()));
                    zhanghu.Text_account.setText("" + String.format("%.2f", stats.getAccountBalance()));
                    // Team counts get a person suffix, e.g. 3 shows as 3人.
                    zhanghu.Text_level1Num.setText(stats.getLevel1Count() + "人");
                    zhanghu.Text_level2Num.setText(stats.getLevel2Count() + "人");
                    zhanghu.Text_level3Num.setText(stats.getLevel3Count() + "人");
                    // Both counts drive the shared HomepageActivity red point, which is visible
                    // when either count is positive.
                    int noticeCount = stats.getRedDotCount();
                    int moneyNoticeCount = stats.getCardRedDotCount();
                    if (noticeCount > 0) {
                        HomepageActivity.zhanghuRedPoint.setVisibility(View.VISIBLE);
                        zhanghu.Image_redDian_Zhanghu.setVisibility(View.VISIBLE);
                    } else {
                        HomepageActivity.zhanghuRedPoint.setVisibility(View.GONE);
                        zhanghu.Image_redDian_Zhanghu.setVisibility(View.GONE);
                    }
                    // This block runs last, so it decides the shared point. Its else branch
                    // recomputes from noticeCount instead of hiding the point: e.g. noticeCount 2
                    // with moneyNoticeCount 0 keeps it visible.
                    if (moneyNoticeCount > 0) {
                        HomepageActivity.zhanghuRedPoint.setVisibility(View.VISIBLE);
                        zhanghu.Image_redDianMyCard_Zhanghu.setVisibility(View.VISIBLE);
                    } else {
                        HomepageActivity.zhanghuRedPoint.setVisibility(noticeCount > 0 ? View.VISIBLE : View.GONE);
                        zhanghu.Image_redDianMyCard_Zhanghu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
