/*
 * Handles a tap on a cart row's plus button. It raises the shown quantity by one and stores it in
 * the adapter's counts map, then sends a +1 update to the server. At a shown count of 5 it only
 * shows a toast.
 */
package com.allavik.adapter;

import android.view.View;
import android.widget.Toast;

class AddCountListener implements View.OnClickListener {

	final CartAdapter owner;
	private final CartAdapter.CartViewHolder holder;
	private final int position;

	AddCountListener(CartAdapter owner, CartAdapter.CartViewHolder holder, int position) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!holder.countView.getText().toString().equals("5")) {
			int count = Integer.valueOf(holder.countView.getText().toString());
			count++;
			holder.countView.setText(count + "");

			// The key is the goods id that getView put in the button's tag, so counts stays keyed
			// by goods id and not by position.
			owner.counts.put((Integer) v.getTag(), count);

			// Sends num 1 with state "1"; the empty type is left out of the request by updateCart.
			owner.updateCart(owner.goods.get(position).getGoodsId(), 1, "", "1", position);// +1
		}
		else {
			Toast.makeText(owner.context, "不能超过最大产品数量", Toast.LENGTH_SHORT).show();
		}
	}
}
