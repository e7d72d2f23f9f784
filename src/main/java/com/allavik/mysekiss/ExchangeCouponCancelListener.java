/*
 * Positive-button handler of the cancel-use dialog for one exchange coupon. It calls loadCoupons
 * with the order id, the coupon's ccid and "1", then restyles that row's status view.
 */
package com.allavik.mysekiss;

import android.view.View;

class ExchangeCouponCancelListener implements View.OnClickListener 
{
	final ExchangeCouponClickListener parent;
	private final int position;
	private final ExchangeActivity.ExchangeAdapter.CouponViewHolder holder;
	
	ExchangeCouponCancelListener(ExchangeCouponClickListener parent, int position, ExchangeActivity.ExchangeAdapter.CouponViewHolder holder){
		this.parent=parent;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		
		// position indexes outer.coupons as bound to this row, so the list must still hold that
		// index when the dialog is confirmed.
		parent.adapter.outer.loadCoupons(parent.adapter.outer.orderId, parent.adapter.outer.coupons.get(position).getCcid(), "1");
		// The row is restyled at once, without waiting for the request's response.
		holder.statusView.setText(R.string.shiyong);
		holder.statusView.setBackgroundResource(R.drawable.dingdan_red_border);
		holder.statusView.setTextColor(parent.adapter.outer.getResources().getColor(R.color.basecolor));					
	}
}
