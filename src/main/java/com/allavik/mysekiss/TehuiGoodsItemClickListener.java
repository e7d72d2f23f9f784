/*
 * Opens ProdectDatails for a tapped tehui grid item, passing that item's id and category id as
 * "id" and "categoryid".
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * 首页特惠列表点击
 */
class TehuiGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final Shouye activity;

    TehuiGoodsItemClickListener(Shouye activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes tehuiGoods directly, so tehuiGoods must match the rows shown by this
        // list.
        Intent intent = new Intent(activity.currentActivity, ProdectDatails.class);
        // Both extras read the same entry. A position past tehuiGoods' size would throw, so the
        // list must match the grid.
        intent.putExtra("id", activity.tehuiGoods.get(position).getId());
        intent.putExtra("categoryid", activity.tehuiGoods.get(position).getCategoryId());
        activity.startActivity(intent);
    }
}
