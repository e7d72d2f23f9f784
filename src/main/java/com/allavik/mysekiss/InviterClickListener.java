/*
 * Opens InviterActivity from a tap in Geren when the device is online, through Geren's parent
 * activity, which receives the result.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.utils.NetworkUtils;

class InviterClickListener implements View.OnClickListener {
    final Geren geren;

    InviterClickListener(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onClick(View view) {
        // Offline, no screen opens and only the network-error text is passed to ToastUtils.show.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(geren.context);
        if (isNetworkAvailable) {
            Intent intent = new Intent();
            intent.setClass(geren.context, InviterActivity.class);
            // Request code 3 is shared by most Geren launches; only sign-in (1), system
            // notifications (2) and user info (0) use other codes.
            geren.getParent().startActivityForResult(intent, 3);
        } else {
            ToastUtils.show(geren.getApplicationContext(), "网络异常，请检查网络设置");
        }
    }
}
