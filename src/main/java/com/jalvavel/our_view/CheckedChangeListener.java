/*
 * AttributeCallback registers this on every color button it creates, and it keeps that callback as
 * its owner.
 */
package com.jalvavel.our_view;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AttributeCallback callback;

    CheckedChangeListener(AttributeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
