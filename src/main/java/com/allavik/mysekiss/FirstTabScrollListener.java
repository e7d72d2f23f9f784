/*
 * Loads the next page of the sales grid when a drag starts while its last visible cell is fully on
 * screen. The activity's loadingSales flag stops a second request from starting while one is
 * pending.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.AbsListView;

/**
 * 第一Tab销售滚动监听，滚动到底部时加载更多
 */
class FirstTabScrollListener implements AbsListView.OnScrollListener {

    final Shangpin_leimu activity;

    FirstTabScrollListener(Shangpin_leimu activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // SCROLL_STATE_TOUCH_SCROLL, so the check runs when the user starts
        // dragging, not on every scroll frame.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // getChildAt counts only the attached children, so the adapter position is made
            // relative to the first visible one: first visible 10 and last visible 15 give child
            // 5.
            View lastVisibleItemView = activity.gridSales.getChildAt(
                    activity.gridSales.getLastVisiblePosition()
                            - activity.gridSales.getFirstVisiblePosition());
            // A cell bottom at or above the grid's measured height means the end of the loaded
            // rows is in view. A null child or a grid of at most one item skips the load.
            if (activity.gridSales.getCount() > 1
                    && lastVisibleItemView != null
                    && lastVisibleItemView.getBottom() <= activity.gridSales.getMeasuredHeight()
                    && !activity.loadingSales) {
                activity.loadingSales = true;
                // Arguments are the URL, product type, sales offset, an empty string, tab code
                // "1", the literal "6" in the slot where the load-all button passes pageArg, the
                // sort order and the category.
                activity.new GoodsLoadTask(activity.gridSales, true).execute(
                        activity.GOODS_LIST_URL,
                        activity.productType,
                        String.valueOf(activity.salesOffset),
                        "",
                        "1",
                        "6",
                        activity.salesOrder,
                        activity.categoryId);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
