package com.allavik.adapter;

import com.allavik.loginact.ResponseCallback;
import com.jalvavel.our_view.AlertDialogBuilder2;

import cn.trinea.android.common.util.ToastUtils;

/**
 * Handles the reply to a cancelled deduction coupon. Any response that is neither null nor error
 * code 7001 closes the coupon screen.
 */
class DeductionResultHandler implements ResponseCallback {
	final CouponAdapter owner;

	DeductionResultHandler(CouponAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response, int errorCode) {
		// A null response is treated as a network failure.
		if (response == null) {
			ToastUtils.show(owner.activity.getApplicationContext(), "网络异常，请检查网络设置！");
		}
		else if (errorCode == 7001) {
			// The dialog cannot be cancelled, so the user can only continue through the login
			// redirect.
			new AlertDialogBuilder2(owner.activity).builder().setTitle("提示").setMsg("该用户已被冻结，无法登录。如有问题请联系我们。").setPositiveButton("确定", new CouponLoginListener(this)).setCancelable(false).show();
		}
		else {
			owner.activity.finish();
		}
	}
}
