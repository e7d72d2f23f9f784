/*
 * Follows the ViewPager of CommBigPhotoActivity: on each page selection it stores the zero-based
 * position in activity.index and shows a one-based counter against activity.urls.length, so page 0
 * of 3 reads "1/3".
 */
package com.allavik.photo;

import android.support.v4.view.ViewPager;

/**
 * Shows "page/total" for the big photos and keeps the current page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CommBigPhotoActivity activity;

	PageChangeListener(CommBigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.index = position;
		activity.sizeText.setText((position + 1) + "/" + activity.urls.length);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
