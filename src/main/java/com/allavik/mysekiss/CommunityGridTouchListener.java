/*
 * Listener for touches on invalid grid positions that returns false whatever the position.
 */
package com.allavik.mysekiss;

import com.jalvavel.our_view.MyGridView;

class CommunityGridTouchListener implements MyGridView.OnTouchInvalidPositionListener {
	final CommunityActivity.CommunityListAdapter adapter;

	CommunityGridTouchListener(CommunityActivity.CommunityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouchInvalidPosition(int position) {
		return false;
	}
}
