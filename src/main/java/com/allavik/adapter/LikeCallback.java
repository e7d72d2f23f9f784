/*
 * Shows toasts for the reply to a like request sent by CommunityAdapter.sendLike. Code 40000 shows
 * the zaned string. A null or empty response shows no_internet whatever the code, so both toasts
 * can appear for one reply.
 */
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
    public void onResponse(String response, int code)
    {
        if (code != 7001)
            if (code == 40000)
                ToastUtils.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.zaned));
        if (response == null || "".equals(response))
            ToastUtils.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.no_internet));
    }
}
