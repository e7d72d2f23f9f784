/*
 * Opens the product detail screen for a tapped item in the home page's new-goods list, passing its
 * id and category id.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * 首页新品列表点击
 */
class NewGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final Shouye activity;

    NewGoodsItemClickListener(Shouye activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.currentActivity, ProdectDatails.class);
        // position indexes newGoods directly, so that list must be in the same order as the
        // adapter's rows.
        intent.putExtra("id", activity.newGoods.get(position).getId());
        intent.putExtra("categoryid", activity.newGoods.get(position).getCategoryId());
        activity.startActivity(intent);
    }
}
