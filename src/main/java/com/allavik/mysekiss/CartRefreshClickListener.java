/*
 * Reloads the cart on tap with the uid saved in Gouwu's preferences, or an empty string when none
 * is saved.
 */
package com.allavik.mysekiss;

import android.view.View;

class CartRefreshClickListener implements View.OnClickListener {
    final Gouwu gouwu;

    CartRefreshClickListener(Gouwu gouwu) {
        this.gouwu = gouwu;
    }

    @Override
    public void onClick(View view) {
        String uid = gouwu.prefs.getString("uid", "");
        gouwu.loadCart(uid);
    }
}
