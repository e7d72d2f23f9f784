/*
 * Sends the user to Login and finishes the product screen. Unlike the favourite-dialog handlers,
 * it leaves the login_zt flag untouched and starts Login through activity.context.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class ProductLoginClickListener implements View.OnClickListener {
    final ProdectDatails activity;

    ProductLoginClickListener(ProdectDatails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, Login.class);
        activity.context.startActivity(intent);
        activity.finish();
    }
}
