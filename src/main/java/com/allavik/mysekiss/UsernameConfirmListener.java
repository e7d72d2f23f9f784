/*
 * Validates a new nickname from the dialog and, if its weighted length fits, starts the update
 * task with it.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.EditText;

import com.allavik.utils.StringUtils;

import cn.trinea.android.common.util.ToastUtils;

class UsernameConfirmListener implements View.OnClickListener {

	private final EditText input;
	final User_info owner;

	UsernameConfirmListener(User_info owner, EditText editText) {
		this.owner = owner;
		input = editText;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before validation, so an invalid name means reopening it.
		owner.nameDialog.dismiss();
		owner.newName = input.getText().toString().trim();
		// The weight is the length plus the countChineseChars result and must be 4 to 15. A
		// length-3 name with one counted character weighs 4 and passes; one with none weighs 3 and
		// fails.
		int chineseNum = StringUtils.countChineseChars(owner.newName);
		if (owner.newName == null || owner.newName.length() + chineseNum <= 3
				|| owner.newName.length() + chineseNum >= 16) {
			ToastUtils.show(owner.getApplicationContext(), "用户名只能包含4到15个字符");
		} else {
			owner.new UpdateNicknameTask().execute(new String[] { "https://api.mallapp.example/v1.0.1/front/" + "information/update.php",
					owner.newName });
		}
	}

}
