/*
 * Click handler for a coupon row in ExchangeActivity's adapter. It branches on the coupon's use
 * state: an unused coupon opens CardDikouquanDetailActivity for a result, and any other state asks
 * for confirmation before ExchangeCouponCancelListener acts. The holder and position are passed on
 * so the cancel step can update the same row.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class ExchangeCouponClickListener implements View.OnClickListener
	{
		final ExchangeActivity.ExchangeAdapter.CouponViewHolder holder;
		final ExchangeActivity.ExchangeAdapter adapter;
		private final int position;
		
		ExchangeCouponClickListener(ExchangeActivity.ExchangeAdapter adapter, int position, ExchangeActivity.ExchangeAdapter.CouponViewHolder holder){
			this.adapter = adapter;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v)
		{
			// Only useState 0 opens the detail screen; every other value goes to the cancel
			// dialog.
			if (adapter.outer.coupons.get(position).getUseState() == 0)
			{
				Intent intent = new Intent();
				intent.setClass(adapter.outer.getApplicationContext(), CardDikouquanDetailActivity.class);
				intent.putExtra("type",1);
				// The detail screen gets type 1, the coupon's substitute gids, the order id and
				// the ccid, each read from the coupon at this position.
				intent.putExtra("arg_substitute_gids",adapter.outer.coupons.get(position).getSubstituteGids());
				intent.putExtra("order_id", adapter.outer.orderId);
				intent.putExtra("ccid", adapter.outer.coupons.get(position).getCcid());
				// startActivityForResult is called on the activity, not on the application
				// context, so the result comes back to ExchangeActivity with request code 0.
				adapter.outer.startActivityForResult(intent, 0);
			}else {
				AlertDialogBuilder2 mDialog = new AlertDialogBuilder2( adapter.outer.currentActivity);
				// Only the positive button carries a listener; the negative one has none, so it
				// runs no code of this package.
				mDialog.builder().setTitle("提示")
						.setMsg("确定取消使用？")
						.setPositiveButton("确定",new ExchangeCouponCancelListener(this, position, holder))
						.setNegativeButton("取消", null).setCancelable(false)
						.show(); 
			}
		}
	}
