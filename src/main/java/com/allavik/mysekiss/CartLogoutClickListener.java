package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class CartLogoutClickListener implements View.OnClickListener {
    final Gouwu gouwu;

    CartLogoutClickListener(Gouwu gouwu) {
        this.gouwu = gouwu;
    }

    @Override
    public void onClick(View view) {
        // The flag is committed before Login starts; Gouwu stays open, unlike in
        // CartLoadLogoutClickListener.
        gouwu.prefsEditor.putBoolean("login_zt", false).commit();
        Intent intent = new Intent(gouwu.context, Login.class);
        gouwu.startActivity(intent);
        HomepageActivity.selectTab("t1");
    }
}
