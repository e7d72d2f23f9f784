/*
 * Reloads all three goods tabs at once by starting one GoodsLoadTask each for the sales, new and
 * price grids. Each task gets its own offset, tab code and sort order, and false as the second
 * constructor argument where the scroll listeners pass true. Unlike the scroll listeners, it sets
 * none of the loading flags.
 */
package com.allavik.mysekiss;

import android.view.View;

/**
 * 加载所有Tab按钮
 */
class LoadAllTabsClickListener implements View.OnClickListener {

    final Shangpin_leimu activity;

    LoadAllTabsClickListener(Shangpin_leimu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sales tab, code "1", with the offset as the third argument.
        activity.new GoodsLoadTask(activity.gridSales, false).execute(
                activity.GOODS_LIST_URL,
                activity.productType,
                String.valueOf(activity.salesOffset),
                "",
                "1",
                activity.pageArg,
                activity.salesOrder,
                activity.categoryId);

        // New-goods tab, code "2". Here the offset is the fourth argument and the third is empty.
        activity.new GoodsLoadTask(activity.gridNew, false).execute(
                activity.GOODS_LIST_URL,
                activity.productType,
                "",
                String.valueOf(activity.newOffset),
                "2",
                activity.pageArg,
                activity.newOrder,
                activity.categoryId);

        // Price tab, code "3", with the offset in the fourth slot and the price sort order.
        activity.new GoodsLoadTask(activity.gridPrice, false).execute(
                activity.GOODS_LIST_URL,
                activity.productType,
                "",
                String.valueOf(activity.priceOffset),
                "3",
                activity.pageArg,
                activity.priceOrder,
                activity.categoryId);
    }
}
