/*
 * No-op click handler that state-8 rows set on their first button, replacing any listener left on
 * the recycled row.
 */
package com.allavik.adapter;

import android.view.View;

class EmptyClickListener  implements View.OnClickListener {
    final OrderListAdapter adapter;

    EmptyClickListener(final OrderListAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // Clicks are deliberately ignored.
    }
}
