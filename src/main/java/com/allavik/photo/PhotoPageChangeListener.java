/*
 * Follows the ViewPager of PhotoActivity: on each selection it stores the position in
 * activity.currentIndex and shows a one-based counter over the current size of activity.bitmaps,
 * so position 2 of 5 reads "3/5".
 */
package com.allavik.photo;

import android.support.v4.view.ViewPager;

/**
 * Shows "page/total" for the picked photos and keeps the current page.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.sizeText.setText((position + 1) + "/" + activity.bitmaps.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
