/*
 * AlertDialogBuilder2 gives this handler to its default button when no positive or negative button
 * was set, and it only closes the dialog.
 */
package com.jalvavel.our_view;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final AlertDialogBuilder2 builder;

    DismissClickListener2(AlertDialogBuilder2 builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {

        builder.dialog.dismiss();
    }
}
