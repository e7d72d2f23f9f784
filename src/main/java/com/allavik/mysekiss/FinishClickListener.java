package com.allavik.mysekiss;

import android.view.View;

/**
 * Closes the order screen; nothing is saved or sent first.
 */
class FinishClickListener implements View.OnClickListener{

    final EditOrder activity;

    FinishClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
