/*
 * Clears the stored login_zt flag, opens Login and finishes the product-detail activity. It is the
 * confirm button of ProductFavoriteCancelCallback's frozen-account dialog.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class FavoriteCancelLoginClickListener implements View.OnClickListener {
    final ProductFavoriteCancelCallback parent;

    FavoriteCancelLoginClickListener(ProductFavoriteCancelCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loginPrefs.edit().putBoolean("login_zt", false).commit();
        Intent intent = new Intent(parent.activity.context, Login.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
