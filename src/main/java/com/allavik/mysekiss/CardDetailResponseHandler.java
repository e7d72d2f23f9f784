/*
 * Handles the reply for CardDikouquanDetailActivity. It replaces the activity's goodsList with the
 * goods parsed from the reply's "list" key and tells the adapter to redraw. A null reply only
 * shows a toast asking the user to check network settings.
 */
package com.allavik.mysekiss;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;

class CardDetailResponseHandler implements ResponseCallback {
    final CardDikouquanDetailActivity activity;

    CardDetailResponseHandler(CardDikouquanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        if (response == null) {
            ToastUtils.show(activity.getApplicationContext(), "网络异常，请检查网络设置");
            return;
        }
        Log.e("CardDikouquanDetailActivity", response);
        activity.goodsList = ResponseParser.parseGoodsListByKey(response, "list");
        activity.adapter.notifyDataSetChanged();
    }
}
