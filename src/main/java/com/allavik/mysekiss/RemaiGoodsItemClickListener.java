/*
 * Opens the product detail screen for a tapped row of the home page's promotion list, passing that
 * row's goods id and category id from remaiGoods.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * 首页促销列表点击
 */
class RemaiGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final Shouye activity;

    RemaiGoodsItemClickListener(Shouye activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes remaiGoods directly, so remaiGoods must match the rows shown by this
        // list.
        Intent intent = new Intent(activity.currentActivity, ProdectDatails.class);
        // "id" and "categoryid" are the extra keys that ProdectDatails reads in onCreate.
        intent.putExtra("id", activity.remaiGoods.get(position).getId());
        intent.putExtra("categoryid", activity.remaiGoods.get(position).getCategoryId());
        activity.startActivity(intent);
    }
}
