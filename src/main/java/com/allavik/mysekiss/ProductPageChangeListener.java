/*
 * Keeps the gallery's page dots and the stored pager position in step with the image ViewPager.
 */
package com.allavik.mysekiss;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailsLoadCallback parent;

    ProductPageChangeListener(ProductDetailsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a scroll, position is the first page currently shown. That dot is marked selected
        // and all the others unselected, so pageDots needs at least position + 1 entries.
        for (int i = 0; i < parent.activity.pageDots.length; i++) {
            parent.activity.pageDots[position].setBackgroundResource(R.drawable.play_page_selected);
            if (position != i) {
                parent.activity.pageDots[i].setBackgroundResource(R.drawable.play_page_unselected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // This stored index is what ProductImageClickListener sends to the full-size viewer.
        parent.activity.pagerPosition = i;
    }

}
