/*
 * Handles the remove-from-favourites reply, choosing by the errorCode argument rather than a
 * parsed body. Success restores the empty icon and sets collectState to 0. A code of 7001 shows
 * the frozen-account dialog that confirms through FavoriteCancelLoginClickListener, 30002 reports
 * the product missing, and other codes show a failure toast.
 */
package com.allavik.mysekiss;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.loginact.ResponseCallback;

class ProductFavoriteCancelCallback implements ResponseCallback {
    final ProdectDatails activity;

    ProductFavoriteCancelCallback(ProdectDatails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int errorCode) {
        Log.e("取消收藏======", response + "");
        // A null response only shows a toast, so the icon and collectState stay as they were.
        if (response == null) {
            ToastUtils.show(activity.getApplicationContext(), "网络异常，请检查网络设置！");
        } else {
            if(errorCode == 200){
                activity.collectButton.setImageResource(R.drawable.prodect_shoucang);
                ToastUtils.show(activity.getApplicationContext(), "成功取消收藏");
                activity.collectState = 0;
            }else if(errorCode == 7001) {
                new AlertDialogBuilder2(activity.context).build()
                        .setTitle("提示")
                        .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定",new FavoriteCancelLoginClickListener(this))
                        .setCanceledOnTouchOutside(false)
                        .show();
            }else if(errorCode == 30002){
                ToastUtils.show(activity.getApplicationContext(), "不存在该商品");
            }else{
                ToastUtils.show(activity.getApplicationContext(), "取消收藏商品失败");
            }
        }
    }
}
