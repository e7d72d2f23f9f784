/*
 * Loads the next page of the price-sorted grid when a drag starts and the last visible cell ends
 * within the grid's measured height. loadingPrice blocks overlapping requests.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.AbsListView;

/**
 * 第三Tab价格滚动监听，滚动到底部时加载更多
 */
class PriceTabScrollListener implements AbsListView.OnScrollListener {

    final Shangpin_leimu activity;

    PriceTabScrollListener(Shangpin_leimu activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The check runs when the user starts dragging, not on every scroll frame.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // The child index is the last minus the first visible position, since getChildAt
            // counts only attached cells.
            View lastVisibleItemView = activity.gridPrice.getChildAt(
                    activity.gridPrice.getLastVisiblePosition()
                            - activity.gridPrice.getFirstVisiblePosition());
            // A null child, a cell cut off at the bottom, or a pending request each skip the load.
            if (activity.gridPrice.getCount() > 1
                    && lastVisibleItemView != null
                    && lastVisibleItemView.getBottom() <= activity.gridPrice.getMeasuredHeight()
                    && !activity.loadingPrice) {
                // Raised before the task starts; this listener never lowers it.
                activity.loadingPrice = true;
                // Tab code "3" with the price offset and order. Unlike the other two tabs, the
                // fourth argument is the activity's headerTitle rather than an empty string.
                activity.new GoodsLoadTask(activity.gridPrice, true).execute(
                        activity.GOODS_LIST_URL,
                        activity.productType,
                        String.valueOf(activity.priceOffset),
                        activity.headerTitle,
                        "3",
                        "6",
                        activity.priceOrder,
                        activity.categoryId);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
