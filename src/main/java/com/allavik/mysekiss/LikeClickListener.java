/*
 * Toggles the like state of one post row on screen. An extra of "0" becomes "1" and the category
 * count goes up by one; any other extra becomes "0" and the count goes down by one. praiseThread
 * is called only while this row's flag in PostFlags.likedFlags is still false.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.b.PostItem;
import com.allavik.photo.PostFlags;
import com.allavik.utils.ToastUtils;

class LikeClickListener implements View.OnClickListener {
	final CommunityActivity.CommunityListAdapter adapter;
	private final PostItem post;
	private final int position;
	private final CommunityActivity.CommunityViewHolder holder;

	LikeClickListener(CommunityActivity.CommunityListAdapter adapter, PostItem post,
			int position, CommunityActivity.CommunityViewHolder holder) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (post.getExtra().equals("0")) {
			
			// Either branch sets the flag, and it is cleared only when the first page reloads.
			// After that, likes on this row change only the screen until the next reload.
			if (!PostFlags.likedFlags.get(position)) {
				PostFlags.likedFlags.set(position, true);
				adapter.activity.praiseThread(post.getContent());
			}
			// With category "12" the label shows 13 and category becomes "13"; a category that is
			// not an integer throws NumberFormatException.
			holder.zanCountText
					.setText((Integer.parseInt(post.getCategory()) + 1) + "");
			holder.zanImage.setImageResource(R.drawable.aixin_click);
			post.setExtra("1");
			post.setCategory((Integer.parseInt(post.getCategory()) + 1) + "");
			
			ToastUtils.showToast(adapter.activity.getApplicationContext(), adapter.activity.getString(R.string.zansucc));
		} else {
			// Unliking sends no request; setting the flag here also stops a later like in this
			// load from sending one.
			PostFlags.likedFlags.set(position, true);
			holder.zanCountText
					.setText((Integer.parseInt(post.getCategory()) - 1) + "");
			holder.zanImage.setImageResource(R.drawable.aixin_normal);
			post.setExtra("0");
			post.setCategory((Integer.parseInt(post.getCategory()) - 1) + "");
			
			ToastUtils.showToast(adapter.activity.getApplicationContext(), adapter.activity.getString(R.string.zanfail));
		}
		
	}
}
