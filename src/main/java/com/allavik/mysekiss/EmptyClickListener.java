/*
 * A click listener for EditOrder views that does nothing when clicked.
 */
package com.allavik.mysekiss;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final EditOrder activity;
    EmptyClickListener(EditOrder activity){this.activity=activity;}
    @Override
    public void onClick(View v) {}

}
