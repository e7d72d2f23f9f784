/*
 * Click handler that closes the EditOrder screen it was given by calling finish on it, with no
 * prompt and nothing saved.
 */
package com.allavik.mysekiss;

import android.view.View;

class AbandonOrderBackKeyListener implements View.OnClickListener {
	final EditOrder order;
	
	AbandonOrderBackKeyListener(EditOrder order){
		this.order = order;
	}

	public void onClick(View v) {
		order.finish();
	}
}
