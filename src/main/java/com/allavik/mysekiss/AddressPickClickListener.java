/*
 * Opens the User_adress screen for a result, but only when EditOrder was started with a type extra
 * equal to "EditOrder"; any other type, or none, makes the click do nothing.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class AddressPickClickListener implements View.OnClickListener{

    final EditOrder activity;

    AddressPickClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        if(activity.getIntent().getStringExtra("type")!=null&&activity.getIntent().getStringExtra("type").equals("EditOrder")){
            Intent intent = new Intent();
            intent.setClass(activity.currentActivity, User_adress.class);
            // Started on the EditOrder itself with request code 0, so its onActivityResult gets
            // the outcome.
            activity.startActivityForResult(intent, 0);
        }

    }

}
