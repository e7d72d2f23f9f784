package com.allavik.adapter;

import android.view.View;

/**
 * Minus button. It lowers the quantity by one, down to 1.
 */
class CartQuantityClickListener implements View.OnClickListener {

	final CartAdapter owner;
	private final CartAdapter.CartViewHolder holder;
	private final int position;

	CartQuantityClickListener(CartAdapter owner, CartAdapter.CartViewHolder holder, int position) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int count = Integer.valueOf(holder.countView.getText().toString());
		if (count > 1) {
			count--;
			holder.countView.setText(count + "");
			owner.counts.put((Integer) v.getTag(), count);
			// Sends num 1 with type "1": one unit less.
			owner.updateCart(owner.goods.get(position).getGoodsId(), 1, "1", "", position);
		}
	}
}
