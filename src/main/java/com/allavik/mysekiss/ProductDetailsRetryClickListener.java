/*
 * Retry handler for the reload layout that requests the product detail again for the activity's
 * current goodsId.
 */
package com.allavik.mysekiss;

import android.view.View;

class ProductDetailsRetryClickListener implements View.OnClickListener {
    final ProdectDatails activity;

    ProductDetailsRetryClickListener(ProdectDatails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGoodsDetail(activity.goodsId);
    }
}
