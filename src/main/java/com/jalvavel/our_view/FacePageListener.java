package com.jalvavel.our_view;

import android.support.v4.view.ViewPager;

class FacePageListener implements ViewPager.f {

	/**
	 * Holds the FaceRelativeLayout passed in; none of the overrides below use it.
	 */
	final FaceRelativeLayout layout;

	FacePageListener(FaceRelativeLayout self) {
		layout = self;
	}

	@Override
	public void a(int i) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {

	}

	@Override
	public void b(int i) {
	}

}
