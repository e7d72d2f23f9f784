/*
 * Opens SystemNotification from a tap in Geren when the device is online. The launch goes through
 * Geren's parent activity, so the result goes there.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.utils.NetworkUtils;

class SystemNotificationClickListener implements View.OnClickListener {
    final Geren geren;

    SystemNotificationClickListener(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onClick(View view) {
        // Offline, no screen opens and only the network-error text is passed to ToastUtils.show.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(geren.context);
        if (isNetworkAvailable) {
            Intent intent = new Intent();
            intent.setClass(geren.context, SystemNotification.class);
            // Among these listeners only this one uses code 2, which sets its result apart from
            // the code 3 launches.
            geren.getParent().startActivityForResult(intent, 2);
        } else {
            ToastUtils.show(geren.getApplicationContext(), "网络异常，请检查网络设置");
        }
    }
}
