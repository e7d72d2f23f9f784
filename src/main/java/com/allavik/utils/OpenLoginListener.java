/*
 * Click listener that starts the Login activity from the stored context, whichever view was
 * clicked.
 */
package com.allavik.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class OpenLoginListener implements View.OnClickListener {
    private final Context context;

    OpenLoginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, Login.class);
        context.startActivity(intent);
    }
}
