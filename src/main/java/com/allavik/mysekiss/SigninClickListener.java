/*
 * Opens SigninActivity from a tap in Geren through Geren's parent activity with request code 1.
 * Unlike the other Geren listeners, it makes no network check.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class SigninClickListener implements View.OnClickListener {
    final Geren geren;

    SigninClickListener(Geren geren) {
        this.geren = geren;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(geren.context, SigninActivity.class);
        geren.getParent().startActivityForResult(intent, 1);
    }
}
