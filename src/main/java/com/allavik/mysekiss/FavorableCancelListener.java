/*
 * Confirm-button handler for cancelling a favorable item. It calls requestFavorable with the order
 * id, "1" and the ccid of the item at this position.
 */
package com.allavik.mysekiss;

import android.view.View;

class FavorableCancelListener implements View.OnClickListener 
{
	final FavorableItemClickListener parent;
	private final int position;
	
	FavorableCancelListener(FavorableItemClickListener parent, int position){
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		parent.adapter.outer.requestFavorable(parent.adapter.outer.orderId,"1",parent.adapter.outer.favorableList.get(position).getCcid());					
	}
}
