/*
 * Handles a load-more reply for the product screen's other-goods list. Parsed goods are appended,
 * an empty page shows a "no more goods" toast, and the adapter is refreshed.
 */
package com.allavik.mysekiss;

import android.util.Log;

import java.util.List;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.GoodsItem;
import com.allavik.utils.ResponseParser;

class ProductMoreLoadCallback implements ResponseCallback {
    final ProdectDatails activity;

    ProductMoreLoadCallback(ProdectDatails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int errorCode) {
        if(response == null){
            ToastUtils.show(activity.getApplicationContext(),"网络异常，请检查网络设置！");
        }else {
            Log.e("ProdectDatails", response);
            List<GoodsItem> goods = ResponseParser.parseOtherGoods(response);
            // parseOtherGoods must return a list and not null, because size is read on it
            // directly.
            if (goods.size() > 0) {
                activity.otherGoods.addAll(goods);
            } else {
                ToastUtils.show(activity.getApplicationContext(), "没有更多商品了");
            }
            activity.otherAdapter.notifyDataSetChanged();
        }
        // finishLoading runs on every path, including no network, so the scroll view always leaves
        // its loading state.
        activity.scrollView.finishLoading();
    }
}
