/*
 * Toggles the use of one score row in OrderDetailActivity. For status "0" it calls loadScores with
 * mode "1", restyles the tapped button as used and marks the item "1"; any other status asks for
 * confirmation, and ScoreCancelUseListener undoes the use.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.TextView;

import com.jalvavel.our_view.AlertDialogBuilder2;

/** "使用"按钮listener. 使用/取消使用 */
class ScoreUseClickListener implements View.OnClickListener {

    /**
     * position is fixed when the row is bound and indexes activity.scores at click time.
     */
    ScoreUseClickListener(final OrderDetailActivity.ScoreAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The status is read fresh on each tap, so repeated taps alternate between using the score
        // and the cancel dialog.
        if (adapter.activity.scores.get(position).getStatus().equals("0")) {
            adapter.activity.loadScores(adapter.activity.orderId, adapter.activity.scores
                    .get(position).getId(), "1");
            ((TextView)v).setText(R.string.yes_shiyong);
            ((TextView)v).setTextColor(adapter.activity.getResources().getColor(R.color.black));
            ((TextView)v).setBackgroundResource(R.drawable.dingdan_black_border);
            // The status is set locally right after the request call, without waiting for a reply.
            adapter.activity.scores.get(position).setStatus("1");
        } else {
            // The clicked view is cast to TextView and passed on, so the cancel step restyles the
            // same button; this listener must be set on a TextView.
            new AlertDialogBuilder2(adapter.activity.currentActivity).build()
                                                                     .setTitle("提示")
                                                                     .setMessage("确定取消使用？")
                                                                     .setPositiveButton("确定", new ScoreCancelUseListener(this, position, (TextView)v))
                                                                     .setNegativeButton("取消", null)
                                                                     .setCanceledOnTouchOutside(false)
                                                                     .show();
        }
    }

    final OrderDetailActivity.ScoreAdapter adapter;
    private final int position;
}
