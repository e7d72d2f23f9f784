/*
 * Closes the EditOrder screen when the attached view is clicked, with no confirmation and no
 * result set.
 */
package com.allavik.mysekiss;

import android.view.View;

class AbandonOrderClickListener implements View.OnClickListener{

    final EditOrder activity;

    AbandonOrderClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
