/*
 * Handles the response to ExchangeHuoActivity's exchange request. A null response means a network
 * failure; otherwise the status code picks one outcome. It can close the screen with result 2, log
 * the user out through a frozen-account dialog, or show a specific or generic error toast.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.loginact.ResponseCallback;
import cn.trinea.android.common.util.ToastUtils;

class ExchangeHuoCallback implements ResponseCallback
{
	final ExchangeHuoActivity activity;
	
	ExchangeHuoCallback(ExchangeHuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int code)
	{
		if(response==null){
			ToastUtils.show(activity.getApplicationContext(), "网络异常");
		}else {
			Log.e("ExchangeHuoActivity",response);
			if (code==200){
				ToastUtils.show(activity.getApplicationContext(), "操作成功");
				// setResult must come before finish for the caller to receive 2.
				activity.setResult(2);
				activity.finish();
			}else if (code==7001)
			{
				// Code 7001 shows a dialog that can't be cancelled. Its only button runs
				// ExchangeHuoLockedDialogListener, which logs the user out.
				AlertDialogBuilder2 mDialog = new AlertDialogBuilder2( activity.currentActivity);
				mDialog.builder().setTitle("提示")
					.setMsg("该用户已被冻结，无法登录。如有问题请联系我们。")
					.setPositiveButton("确定", new ExchangeHuoLockedDialogListener(this))
					.setCancelable(false)
					.show();
				
			}else if (code==30011)
			{
				ToastUtils.show(activity.getApplicationContext(),"换货数量不能多于购买数量");
			}else if (code==30022){
				ToastUtils.show(activity.getApplicationContext(), "售出的小裤不能进行退换货");
			}else {
				// Any code not matched above, for example 500, ends here.
				ToastUtils.show(activity.getApplicationContext(), "操作失败");
			}
		}			
	}
}
