/*
 * Opens User_Kefu from a tap in Geren when the device is online. The launch runs on Geren's parent
 * activity, which receives any result under request code 3.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.utils.NetworkUtils;

class CustomerServiceClickListener implements View.OnClickListener {
    final Geren geren;

    CustomerServiceClickListener(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onClick(View view) {
        // Offline, no screen opens and only the network-error text is passed to ToastUtils.show.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(geren.context);
        if (isNetworkAvailable) {
            Intent intent = new Intent();
            intent.setClass(geren.context, User_Kefu.class);
            // getParent() is the hosting activity, so the result goes to its onActivityResult
            // rather than to Geren's.
            geren.getParent().startActivityForResult(intent, 3);
        } else {
            ToastUtils.show(geren.getApplicationContext(), "网络异常，请检查网络设置");
        }
    }
}
