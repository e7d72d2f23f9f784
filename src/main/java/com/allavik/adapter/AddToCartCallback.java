/*
 * Handles the server's reply to a cart update. A null reply shows a network toast. Code 200
 * removes the row in edit mode when the request was a delete, then refreshes the cart total. Code
 * 30005 warns about the per-item limit. Code 7001 opens a frozen-account dialog whose button leads
 * to login. Other codes do nothing.
 */
package com.allavik.adapter;

import android.widget.Toast;

import com.allavik.loginact.ResponseCallback;
import com.jalvavel.our_view.AlertDialogBuilder2;

/**
 * Reply of cart/addgoods.php sent by CartAdapter.updateCart.
 */
class AddToCartCallback implements ResponseCallback {
	final CartAdapter owner;
	private final String type;
	private final int position;

	AddToCartCallback(CartAdapter owner, String type, int position) {
		this.owner = owner;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onResponse(String response, int code) {
		if (response == null) {
			Toast.makeText(owner.context, "网络异常，请检查网络设置！", Toast.LENGTH_SHORT).show();
		}
		else if (code == 200) {
			// A delete (type "1" in edit mode) takes the row out of the list.
			if ("1".equals(type) && CartAdapter.editMode) {
				owner.goods.remove(position);
				owner.notifyDataSetChanged();
			}
			// Runs for every 200 reply, not only deletes, and after any removal, so the total is
			// computed from the current list.
			owner.notifyCartTotal();
		}
		else if (code == 30005) {
			Toast.makeText(owner.context, "同件商品一次购买不可超过5件", Toast.LENGTH_SHORT).show();
		}
		else if (code == 7001) {
			new AlertDialogBuilder2(owner.context).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
					.setPositiveButton("确定", new CartLoginListener(owner)).setCanceledOnTouchOutside(false).show();
		}
	}
}
