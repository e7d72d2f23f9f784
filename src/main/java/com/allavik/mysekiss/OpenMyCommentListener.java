/*
 * Opens the comment screen and tags the intent with type "Goods_comments_MY" for the target to
 * read; no result is expected.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class OpenMyCommentListener implements View.OnClickListener {

	final User_info owner;

	OpenMyCommentListener(User_info owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.getApplicationContext(), MyCommentActivity.class);
		intent.putExtra("type", "Goods_comments_MY");
		owner.startActivity(intent);
	}

}
