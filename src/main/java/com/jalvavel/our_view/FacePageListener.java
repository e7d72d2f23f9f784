package com.jalvavel.our_view;

import android.support.v4.view.ViewPager;

class FacePageListener implements ViewPager.OnPageChangeListener {

	/**
	 * Holds the FaceRelativeLayout passed in, whose current page follows the selected one.
	 */
	final FaceRelativeLayout layout;

	FacePageListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageSelected(int i) {
		layout.currentPage = i;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

}
