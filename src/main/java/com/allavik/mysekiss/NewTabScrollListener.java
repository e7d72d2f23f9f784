/*
 * Loads the next page of the new-goods grid when a drag starts with its last visible cell fully on
 * screen. The activity's loadingNew flag guards it, so only one such request is pending at a time.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.AbsListView;

/**
 * 第二Tab新品滚动监听，滚动到底部时加载更多
 */
class NewTabScrollListener implements AbsListView.OnScrollListener {

    final Shangpin_leimu activity;

    NewTabScrollListener(Shangpin_leimu activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The check runs when the user starts dragging, not on every scroll frame.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // Converts the adapter position to a child index: first visible 4 and last visible 9
            // give getChildAt(5).
            View lastVisibleItemView = activity.gridNew.getChildAt(
                    activity.gridNew.getLastVisiblePosition()
                            - activity.gridNew.getFirstVisiblePosition());
            // getCount() > 1 skips the check for a grid that holds at most one cell.
            if (activity.gridNew.getCount() > 1
                    && lastVisibleItemView != null
                    && lastVisibleItemView.getBottom() <= activity.gridNew.getMeasuredHeight()
                    && !activity.loadingNew) {
                // Set before execute, so a further drag during the request fails the check. This
                // listener never clears it.
                activity.loadingNew = true;
                // Uses tab code "2", the literal "6" in the pageArg slot, and the new-goods offset
                // and sort order.
                activity.new GoodsLoadTask(activity.gridNew, true).execute(
                        activity.GOODS_LIST_URL,
                        activity.productType,
                        String.valueOf(activity.newOffset),
                        "",
                        "2",
                        "6",
                        activity.newOrder,
                        activity.categoryId);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
