/*
 * Handles the reply to a GoodsDetailPopup exchange submission, showing a toast for a network
 * failure or for either of the two coupon errors.
 */
package com.jalvavel.our_view;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.ResponseCallback;

class ExchangeCallback implements ResponseCallback {
    final GoodsDetailPopup popup;

    ExchangeCallback(GoodsDetailPopup popup)
    {
        this.popup = popup;
    }



	@Override
	public void onResponse(String data, int errorPromptId) {
		Log.e("ProdectDatails","选择兑换或换送的商品==="+data);
		if (data == null) {
			ToastUtils.show(popup.mContext, "网络异常，请检查网络设置！");
		} else if (errorPromptId == 30008) {
			ToastUtils.show(popup.mContext.getApplicationContext(), "该券已使用");
		} else if (errorPromptId == 30024) {
			ToastUtils.show(popup.mContext.getApplicationContext(), "该订单已经使用了优惠，请勿重复使用!");
		} else if (errorPromptId == 200) {
			// On 200 the hosting activity gets result code 200 and finishes. Any code not listed
			// here does nothing.
			popup.mContext.setResult(errorPromptId);
			popup.mContext.finish();
		}

	}

}
