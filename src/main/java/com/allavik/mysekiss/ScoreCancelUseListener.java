/*
 * Confirm action for cancelling a score's use: it calls loadScores with mode "2", restores the
 * row's button to the unused red style and sets the score's status back to "0".
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.TextView;

class ScoreCancelUseListener implements View.OnClickListener {

    ScoreCancelUseListener(final ScoreUseClickListener parent, final int position, final TextView statusView) {
        this.parent = parent;
        this.position = position;
        this.statusView = statusView;
    }

    @Override
    public void onClick(final View v) {
        parent.adapter.activity.loadScores(parent.adapter.activity.orderId, parent.adapter.activity.scores
                .get(position).getId(), "2");
        statusView.setText(R.string.shiyong);
        statusView.setTextColor(parent.adapter.activity.getResources().getColor(R.color.basecolor));
        statusView.setBackgroundResource(R.drawable.dingdan_red_border);
        // Status "0" makes the next tap on the button use the score again rather than ask to
        // cancel.
        parent.adapter.activity.scores.get(position).setStatus("0");
    }

    private final TextView statusView;
    final ScoreUseClickListener parent;
    private final int position;

}
