/*
 * Handles the add-to-cart reply for a GoodsDetailPopup. A null reply or a status code becomes a
 * toast, except code 7001, which opens a blocking dialog that sends the user to login.
 */
package com.jalvavel.our_view;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.ResponseCallback;

class AddCartCallback implements ResponseCallback {
    final GoodsDetailPopup popup;

    AddCartCallback(GoodsDetailPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onResponse(String data, int errorPromptId) {
		Log.e("加入购物车======",data+"");
		if (data == null) {
			ToastUtils.show(popup.mContext.getApplicationContext(), "网络异常，请检查网络设置！");
		} else if (errorPromptId == 200) {

			ToastUtils.show(popup.mContext.getApplicationContext(), "加入购物车成功");
		} else if (errorPromptId == 30005) {
			ToastUtils.show(popup.mContext.getApplicationContext(), "同件商品一次购买不可超过5件，不可加入购物车");
		} else if (errorPromptId == 7001) {
			// The dialog is built on the activity rather than the application context, and
			// touching outside it will not close it, so the user has to press the button that runs
			// LoginRedirectListener.
			AlertDialogBuilder2 builder = new AlertDialogBuilder2(popup.mContext);
			builder.build()
                    .setTitle("提示")
                    .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                    .setPositiveButton("确定", new LoginRedirectListener(this)).setCanceledOnTouchOutside(false).show();
		} else {
			ToastUtils.show(popup.mContext.getApplicationContext(), "加入购物车失败");
		}
	}

}
