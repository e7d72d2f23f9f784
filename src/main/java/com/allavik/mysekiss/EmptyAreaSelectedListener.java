/*
 * Ignores spinner selections: both callbacks are empty, so picking an item starts no load or
 * update.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.AdapterView;

class EmptyAreaSelectedListener implements AdapterView.OnItemSelectedListener{

    final AddAddressActivity activity;
    EmptyAreaSelectedListener(AddAddressActivity activity){this.activity=activity;}
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

}
