/*
 * Toggles a cart row's selection by flipping the entry in the static checkedStates map for the
 * goods id in the tapped view's tag. It then swaps the icon and broadcasts so totals refresh. Ids
 * not in the map are ignored.
 */
package com.allavik.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
	final CartAdapter owner;
	private final CartAdapter.CartViewHolder holder;

	CheckClickListener(CartAdapter owner, CartAdapter.CartViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		boolean checkState = false;
		int gid = Integer.parseInt(v.getTag().toString());
		if (CartAdapter.checkedStates != null && CartAdapter.checkedStates.containsKey(gid)) {
			checkState = CartAdapter.checkedStates.get(gid) ? false : true;
			CartAdapter.checkedStates.put(gid, checkState);

			if (checkState) {
				holder.selectIcon.setImageDrawable(owner.selectedIcon);
			}
			else {
				holder.selectIcon.setImageDrawable(owner.unselectedIcon);
			}

			owner.notifyCartTotal();
		}
	}
}
