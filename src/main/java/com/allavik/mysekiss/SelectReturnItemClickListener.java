/*
 * Opens the after-sale choice screen for a tapped order item, passing the order id and the item's
 * sid, gid, name, colour, size and image as extras.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择售后商品项点击
 */
class SelectReturnItemClickListener implements AdapterView.OnItemClickListener {

    final SelectReturnActivity activity;

    SelectReturnItemClickListener(SelectReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), SelectActivity.class);
        intent.putExtra("order_Id", activity.orderId);
        // position indexes goods directly, so it must match the adapter's row order, and each
        // getter reads the same element.
        intent.putExtra("sid", activity.goods.get(position).getSid());
        intent.putExtra("gid", activity.goods.get(position).getGid());
        intent.putExtra("gname", activity.goods.get(position).getGname());
        intent.putExtra("gcolor", activity.goods.get(position).getGcolor());
        intent.putExtra("size", activity.goods.get(position).getSize());
        intent.putExtra("gimage", activity.goods.get(position).getGimage());
        // Request code 0, so the reply arrives in SelectReturnActivity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
