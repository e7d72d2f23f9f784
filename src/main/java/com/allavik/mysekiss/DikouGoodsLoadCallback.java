/*
 * Fills DikouShangpingActivity's goods list from a response: null gives a network-error toast,
 * anything else is parsed as checkout goods, appended and the adapter refreshed. Unlike the coupon
 * and submit callbacks, the code value is never checked.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.model.CheckoutGoods;
import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;

import cn.trinea.android.common.util.ToastUtils;

import java.util.List;

class DikouGoodsLoadCallback implements ResponseCallback {

    final DikouShangpingActivity activity;
    DikouGoodsLoadCallback(DikouShangpingActivity activity){this.activity=activity;}

    @Override
    public void onResponse(String response,int code) {
                if(response==null){
                    ToastUtils.show(activity.getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
                }else{
                    Log.e("DikouShangpingActivity",response);
                    List<CheckoutGoods> goods= ResponseParser.parseCheckoutGoods(response);
                    // Appends rather than replaces goodsList, so earlier entries stay.
                    activity.goodsList.addAll(goods);
                    activity.adapter.notifyDataSetChanged();
                }
    }
}
