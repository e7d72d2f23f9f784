/*
 * Opens User_info from a tap in Geren when the device is online, with request code 0. This is the
 * same launch that AvatarClickListener makes.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.utils.NetworkUtils;

class UserInfoRowClickListener implements View.OnClickListener {
    final Geren geren;

    UserInfoRowClickListener(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onClick(View view) {
        // Checked first: offline, no screen opens and only the network-error text is passed to
        // ToastUtils.show.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(geren.context);
        if (isNetworkAvailable) {
            Intent intent = new Intent();
            intent.setClass(geren.context, User_info.class);
            // The launch goes through the parent activity, whose onActivityResult receives code 0
            // instead of Geren's.
            geren.getParent().startActivityForResult(intent, 0);
        } else {
            ToastUtils.show(geren.getApplicationContext(), "网络异常，请检查网络设置");
        }
    }
}
