/*
 * Asks for confirmation before removing a cart row in edit mode, using the goods id from the
 * delete icon's tag. Only the positive button acts, through DeleteConfirmListener; the negative
 * button has no listener.
 */
package com.allavik.adapter;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class DeleteClickListener implements View.OnClickListener {

	final CartAdapter owner;
	private final int position;

	DeleteClickListener(CartAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		final int goodsId = (Integer) v.getTag();

		new AlertDialogBuilder2(owner.context).builder().setTitle("提示").setMsg("是否删除该商品？").setPositiveButton("确定", new DeleteConfirmListener(this, goodsId, position))
				.setNegativeButton("取消", null).setCancelable(false).show();

	}

}
