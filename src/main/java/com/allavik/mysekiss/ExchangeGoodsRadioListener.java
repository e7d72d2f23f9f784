/*
 * Keeps one radio button checked across the goods adapter's rows. It records the checked button's
 * view id in adapter.selectedId and unchecks the previously recorded one.
 */
package com.allavik.mysekiss;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class ExchangeGoodsRadioListener implements RadioButton.OnCheckedChangeListener {
	final ExchangeShangpingActivity.GoodsAdapter adapter;
	
	ExchangeGoodsRadioListener(ExchangeShangpingActivity.GoodsAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Unchecking the old button calls this listener again with isChecked false, and this check
		// stops that call from doing anything.
		if (isChecked)
		{
			// 1000 marks that no button has been selected yet
			if (adapter.selectedId != 1000)
			{
				// findViewById returns null when no view with that id is in the activity's layout
				// at the moment, so the uncheck is skipped.
				RadioButton rb = (RadioButton)adapter.outer.currentActivity.findViewById(adapter.selectedId);
				if (rb!=null){
				rb.setChecked(false);
				}
			}
	adapter.selectedId = buttonView.getId();
	// selectedId is updated before notifying, so rows rebound afterwards see the new selection.
	adapter.notifyDataSetChanged();
		}
	}
}
