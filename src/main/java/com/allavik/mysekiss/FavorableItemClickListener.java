/*
 * Click handler for one row of FavorableActivity's adapter. Only items with status 1 react. An
 * unused item opens ProdectDatails for a result with its identifiers, and a used one asks for
 * confirmation before FavorableCancelListener acts.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class FavorableItemClickListener implements View.OnClickListener
	{
		final FavorableActivity.FavorableAdapter adapter;
		private final int position;
		
		FavorableItemClickListener(FavorableActivity.FavorableAdapter adapter, int position){
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			// Any status other than 1 makes the click do nothing.
			if (adapter.outer.favorableList.get(position).getStatus()==1)
			{
				if (adapter.outer.favorableList.get(position).getUsed()==0)
				{
					Intent intent = new Intent();
					intent.setClass(adapter.outer.getApplicationContext(), ProdectDatails.class);
					// "ProdectDatails_exchange" as the type tells ProdectDatails which mode it was
					// opened from. The remaining extras all come from the item at this position.
					intent.putExtra("type", "ProdectDatails_exchange");
					intent.putExtra("biao", adapter.outer.favorableList.get(position).getBiao());
					intent.putExtra("order_id", adapter.outer.orderId);
					intent.putExtra("ccid", adapter.outer.favorableList.get(position).getCcid());
					intent.putExtra("id", adapter.outer.favorableList.get(position).getId());
					intent.putExtra("categoryid", adapter.outer.favorableList.get(position).getCategoryId());
					// Started from the activity with request code 0, so the result returns to
					// FavorableActivity.
					adapter.outer.startActivityForResult(intent, 0);
				}else {
					// Used is anything but 0; confirming runs FavorableCancelListener for the same
					// position.
					AlertDialogBuilder2 mDialog = new AlertDialogBuilder2( adapter.outer.currentActivity);
					mDialog.builder().setTitle("提示")
							.setMsg("确定取消使用？")
							.setPositiveButton("确定",new FavorableCancelListener(this, position))
							.setNegativeButton("取消", null)
							.setCancelable(false)
							.show();
				}
			}
		}

		
	}
