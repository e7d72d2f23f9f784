/*
 * Confirms the add-card dialog: reads the typed card code and, if it is not blank, requests that
 * card's details and closes the dialog.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

class ConfirmInputListener implements View.OnClickListener {

	private final EditText input;
	final User_card owner;

	ConfirmInputListener(User_card owner, EditText editText) {
		this.owner = owner;
		input = editText;
	}

	public void onClick(View v) {
		String cardCode = input.getText().toString().trim();
		// After trimming, whitespace-only input counts as empty, so the dialog stays open and a
		// toast is shown.
		if (cardCode == null || cardCode.equals("")) {
			ToastUtils.show(owner.getApplicationContext(), "输入的内容不能为空");
		} else {
			owner.fetchCardDetail(cardCode);
			owner.addCardDialog.dismiss();
		}
	}

}
