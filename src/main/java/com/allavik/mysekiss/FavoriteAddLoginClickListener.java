/*
 * Clears the stored login_zt flag, opens the Login screen and closes the product-detail activity.
 * It is the confirm button of ProductFavoriteAddCallback's frozen-account dialog.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class FavoriteAddLoginClickListener implements View.OnClickListener {
    final ProductFavoriteAddCallback parent;

    FavoriteAddLoginClickListener(ProductFavoriteAddCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // commit writes the flag synchronously, so it is stored before this activity finishes.
        parent.activity.loginPrefs.edit().putBoolean("login_zt", false).commit();
        Intent intent = new Intent(parent.activity.context, Login.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
