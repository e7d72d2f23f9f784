/*
 * Carries out a confirmed delete by calling updateCart with type "1" and the row's stored quantity
 * as num. The empty state argument is left out of the request.
 */
package com.allavik.adapter;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	final DeleteClickListener owner;
	private final int goodsId;
	private final int position;

	DeleteConfirmListener(DeleteClickListener owner, int goodsId, int position) {
		this.owner = owner;
		this.goodsId = goodsId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.owner.updateCart(goodsId, owner.owner.counts.get(goodsId), "1", "", position);
	}
}
