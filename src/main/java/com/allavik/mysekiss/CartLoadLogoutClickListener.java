/*
 * Logs the user out from a cart-load prompt: clears the saved login flag, opens Login, closes
 * Gouwu and switches the home tabs to "t1".
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class CartLoadLogoutClickListener implements View.OnClickListener {
    final Gouwu.CartLoadTask outerHolder;

    CartLoadLogoutClickListener(Gouwu.CartLoadTask outerHolder) {
        this.outerHolder = outerHolder;
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the flag is stored before Login starts.
        outerHolder.gouwu.prefsEditor.putBoolean("login_zt", false).commit();
        Intent intent = new Intent(outerHolder.gouwu.context, Login.class);
        outerHolder.gouwu.startActivity(intent);
        outerHolder.gouwu.finish();
        HomepageActivity.selectTab("t1");
    }
}
