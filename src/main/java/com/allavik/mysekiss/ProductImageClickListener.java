/*
 * Opens the full-size image viewer for the product gallery. It passes every image URL and the
 * pager position that ProductPageChangeListener.onPageSelected last stored, so the viewer starts
 * at the page being shown.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.jalvavel.our_view.Wood_show_big_pic;

class ProductImageClickListener implements View.OnClickListener {
    final ProductDetailsLoadCallback parent;

    ProductImageClickListener(ProductDetailsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.activity.context, Wood_show_big_pic.class);
        intent.putExtra("position", parent.activity.pagerPosition);
        intent.putExtra("ImageArr", parent.activity.imageUrls);
        parent.activity.startActivity(intent);
    }

}
