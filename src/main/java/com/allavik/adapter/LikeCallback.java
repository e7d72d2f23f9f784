package com.allavik.adapter;

import com.allavik.loginact.ResponseCallback;
import com.allavik.mysekiss.R;
import com.allavik.utils.ToastUtils;

class LikeCallback implements ResponseCallback {
    final CommunityAdapter adapter;

    LikeCallback(CommunityAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String s, int i)
    {
        if (i != 7001)
            if (i == 40000)
                ToastUtils.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.zaned));
        if (s == null || "".equals(s))
            ToastUtils.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.no_internet));
    }
}
