/*
 * Logs the user out from an order-submit prompt: commits login_zt as false, opens Login and
 * switches the home tabs to "t1". Unlike CartLoadLogoutClickListener, it does not finish Gouwu.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class CartSessionExpiredClickListener implements View.OnClickListener {
    final Gouwu.OrderSubmitTask outerHolder;

    CartSessionExpiredClickListener(Gouwu.OrderSubmitTask outerHolder) {
        this.outerHolder = outerHolder;
    }

    @Override
    public void onClick(View view) {
        outerHolder.gouwu.prefsEditor.putBoolean("login_zt", false).commit();
        Intent intent = new Intent(outerHolder.gouwu.context, Login.class);
        outerHolder.gouwu.startActivity(intent);
        HomepageActivity.selectTab("t1");
    }
}
