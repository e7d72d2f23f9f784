/*
 * Wraps the negative button's listener so that the dialog always closes after it runs. With a null
 * listener the button only closes the dialog.
 */
package com.jalvavel.our_view;

import android.view.View;

class NegativeClickListener2 implements View.OnClickListener {

    final AlertDialogBuilder2 builder;
    private final View.OnClickListener listener;

    NegativeClickListener2(AlertDialogBuilder2 builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        builder.dialog.dismiss();

    }
}
