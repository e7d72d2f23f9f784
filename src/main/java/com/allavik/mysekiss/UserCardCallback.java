/*
 * Handles the add-card response. On body code 200 it shows the message and reloads the ticket
 * list. Code 7001 shows a frozen-account dialog, and any other code shows the server's message.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.CommonResult;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.utils.ResponseParser;

import cn.trinea.android.common.util.ToastUtils;

class UserCardCallback implements ResponseCallback {

	final User_card owner;

	UserCardCallback(User_card owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String result, int statusCode) {
		if (result == null) {
			ToastUtils.show(owner.getApplicationContext(), "网络异常，请检查网络设置");
		} else {
			Log.e("User_card", result);
			CommonResult commonResult = ResponseParser.parseLoginResult(result);
			// If the parser returns null, nothing at all is shown to the user.
			if (commonResult != null) {
				// Success is judged by the code in the body, not by the HTTP status passed in.
				if (commonResult.getCode() == 200) {
					ToastUtils.show(owner.getApplicationContext(), commonResult.getMsg());
					owner.new TicketLoadTask().execute(new String[] { "https://api.mallapp.example/v1.0.1/front/" + "ticket/tik-list.php" });
				} else if (commonResult.getCode() == 7001) {
					new AlertDialogBuilder2(owner.currentActivity).build().setTitle("提示")
							.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
							.setPositiveButton("确定", new AddCardLogoutClickListener(this))
							.setCanceledOnTouchOutside(false).show();
				} else {
					// Any other code shows the server's message as the error text.
					ToastUtils.show(owner.getApplicationContext(), commonResult.getMsg());
				}
			}
		}
	}

}
