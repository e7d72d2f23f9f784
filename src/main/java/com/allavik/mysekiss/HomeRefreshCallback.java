/*
 * Handles the home page pull-to-refresh response. It resets the pull control, falls back to the
 * locally cached copy when the network gave nothing, writes whatever it got back to the cache, and
 * then rebuilds six product grids from that data. Each grid is filled from the same response under
 * its own key (wx, nk, sy, mt, bn, ps). A grid only gets a new adapter when its parsed list is
 * non-empty. With neither network data nor cache, only a network error toast is shown.
 */
package com.allavik.mysekiss;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.allavik.b.CacheTables;
import com.allavik.adapter.WoodListAdapter;
import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;

/**
 * 首页下拉刷新回调，无网络数据时使用本地缓存
 */
class HomeRefreshCallback implements ResponseCallback {

    final Shouye activity;
    /**
     * Key under which the last usable response is read from and stored in CacheTables.LocalCache.
     */
    private final String cacheKey;

    HomeRefreshCallback(Shouye activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(String responseData, int result) {
        // Restores the mode and the pull-down label before the data is examined, so the refresh
        // control is reset even when the response turns out unusable.
        activity.refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ViewUtils.setRefreshLoadingLabel(activity.currentActivity, activity.refreshLayout, "下拉刷新");

        // A null response is treated as no network data, and the cached copy takes its place.
        if (responseData == null) {
            responseData = CacheTables.LocalCache.read(cacheKey);
        }

        if (responseData != null) {
            // Also runs for data that came from the cache, rewriting the same value under the same
            // key.
            CacheTables.LocalCache.save(cacheKey, responseData);
            // The old list object is emptied before the field is pointed at the newly parsed list.
            if (activity.wenxiongItems != null)
                activity.wenxiongItems.clear();
            activity.wenxiongItems = ResponseParser.parseNamedItems(responseData, "wx");
            // A null or empty parse leaves the grid on whatever adapter it already had.
            if (activity.wenxiongItems != null && activity.wenxiongItems.size() != 0) {
                activity.wenxiongAdapter = new WoodListAdapter(activity.currentActivity, activity.wenxiongItems);
                activity.wenxiongGrid.setAdapter(activity.wenxiongAdapter);
                // A transparent selector stops the grid from drawing its default pressed
                // highlight.
                activity.wenxiongGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            if (activity.neikuItems != null)
                activity.neikuItems.clear();
            activity.neikuItems = ResponseParser.parseNamedItems(responseData, "nk");
            if (activity.neikuItems != null && activity.neikuItems.size() != 0) {
                activity.neikuAdapter = new WoodListAdapter(activity.currentActivity, activity.neikuItems);
                activity.neikuGrid.setAdapter(activity.neikuAdapter);
                activity.neikuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            if (activity.shuiyiItems != null)
                activity.shuiyiItems.clear();
            activity.shuiyiItems = ResponseParser.parseNamedItems(responseData, "sy");
            if (activity.shuiyiItems != null && activity.shuiyiItems.size() != 0) {
                activity.shuiyiAdapter = new WoodListAdapter(activity.currentActivity, activity.shuiyiItems);
                activity.shuiyiGrid.setAdapter(activity.shuiyiAdapter);
                activity.shuiyiGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            if (activity.meitiItems != null)
                activity.meitiItems.clear();
            activity.meitiItems = ResponseParser.parseNamedItems(responseData, "mt");
            if (activity.meitiItems != null && activity.meitiItems.size() != 0) {
                activity.meitiAdapter = new WoodListAdapter(activity.currentActivity, activity.meitiItems);
                activity.meitiGrid.setAdapter(activity.meitiAdapter);
                activity.meitiGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            if (activity.baonuanItems != null)
                activity.baonuanItems.clear();
            activity.baonuanItems = ResponseParser.parseNamedItems(responseData, "bn");
            if (activity.baonuanItems != null && activity.baonuanItems.size() != 0) {
                activity.baonuanAdapter = new WoodListAdapter(activity.currentActivity, activity.baonuanItems);
                activity.baonuanGrid.setAdapter(activity.baonuanAdapter);
                activity.baonuanGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            if (activity.peishiItems != null)
                activity.peishiItems.clear();
            activity.peishiItems = ResponseParser.parseNamedItems(responseData, "ps");
            if (activity.peishiItems != null && activity.peishiItems.size() != 0) {
                activity.peishiAdapter = new WoodListAdapter(activity.currentActivity, activity.peishiItems);
                activity.peishiGrid.setAdapter(activity.peishiAdapter);
                activity.peishiGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            // Reached only when both the network response and the cache read gave null.
            ViewUtils.showShortToast("网络异常，请检查网络设置", activity.getApplicationContext());
        }
    }
}
