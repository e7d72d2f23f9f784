/*
 * Handles the submit response for DikouShangpingActivity: null shows a network-error toast, code
 * 7001 shows a blocking dialog whose button goes to Login, and 200 sets result 1 and closes the
 * screen. Any other code does nothing beyond logging.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.jalvavel.our_view.AlertDialogBuilder2;

import cn.trinea.android.common.util.ToastUtils;

class DikouSubmitCallback implements ResponseCallback {

    final DikouShangpingActivity activity;
    DikouSubmitCallback(DikouShangpingActivity activity){this.activity=activity;}

    @Override
    public void onResponse(String response,int code) {
                if(response==null){
                    ToastUtils.show(activity.getApplicationContext(),"\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
                }else{
                    Log.e("DikouShangpingActivity", response);
                    if(code == 7001){//账户被锁
                        new AlertDialogBuilder2(activity.currentActivity)
                                .builder()
                                .setTitle("\u63d0\u793a")
                                .setMsg("\u8be5\u7528\u6237\u5df2\u88ab\u51bb\u7ed3\uff0c\u65e0\u6cd5\u767b\u5f55\u3002\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u6211\u4eec\u3002")
                                .setPositiveButton("\u786e\u5b9a",new LoginRedirectListener(this))
                                .setCancelable(false)
                                .show();
                    }else if(code==200){
                        // Result code 1 reaches whichever screen started this one for a result; it
                        // must be set before finish.
                        activity.setResult(1);
                        activity.finish();
                    }
                }
    }
}
