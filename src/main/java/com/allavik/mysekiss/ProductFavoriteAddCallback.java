/*
 * Handles the add-to-favourites reply on the product-detail screen. Unlike the cancel callback, it
 * ignores errorCode and decides on the code that parseLoginResult reads from the body. That parse
 * must therefore return a non-null CommonResult for any non-null response.
 */
package com.allavik.mysekiss;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.CommonResult;
import com.allavik.utils.ResponseParser;

class ProductFavoriteAddCallback implements ResponseCallback {
    final ProdectDatails activity;

    ProductFavoriteAddCallback(ProdectDatails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int errorCode) {
        Log.e("加入收藏======", response + "");
        if (response == null) {
            ToastUtils.show(activity.getApplicationContext(), "网络异常，请检查网络设置！");
        } else {
            CommonResult commonResult = ResponseParser.parseLoginResult(response);
            // A code of 200 fills the favourite icon and sets collectState to 1, the same value
            // the detail loader treats as already favourited.
            if (commonResult.getCode() == 200) {
                activity.collectButton.setImageResource(R.drawable.prodect_shoucang2);
                ToastUtils.show(activity.getApplicationContext(), "收藏成功");
                activity.collectState = 1;
            } else if(commonResult.getCode() == 7001) {
                new AlertDialogBuilder2(activity.context).build()
                        .setTitle("提示")
                        .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定",new FavoriteAddLoginClickListener(this))
                        .setCanceledOnTouchOutside(false)
                        .show();
            }else if(commonResult.getCode() == 30001){
                ToastUtils.show(activity.getApplicationContext(), "已收藏过该商品");
            }else{
                ToastUtils.show(activity.getApplicationContext(), "收藏商品失败");
            }
        }
    }
}
