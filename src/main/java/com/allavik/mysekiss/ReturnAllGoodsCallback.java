/*
 * Finishes the return screen once the return request answers with status 200, handing result code
 * 1 back to the screen that started it.
 */
package com.allavik.mysekiss;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.ResponseCallback;

/**
 * 退货请求回调
 */
class ReturnAllGoodsCallback implements ResponseCallback {

    final ReturngoodsActivity activity;

    ReturnAllGoodsCallback(ReturngoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseData, int result) {
        // A null response shows a network error toast. A non-null response with any other status
        // does nothing.
        if (responseData == null) {
            ToastUtils.show(
                    activity.getApplicationContext(),
                    "网络异常，请检查网络设置");
        } else if (result == 200) {
            activity.setResult(1);
            activity.finish();
        }
    }
}
