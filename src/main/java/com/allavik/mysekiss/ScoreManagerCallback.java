/*
 * Rebuilds the activity's grouped score list from a server response: it parses the records, splits
 * them into groups by group key, and tells the adapter to redraw. Status 7001 instead brings up a
 * frozen-account dialog that cannot be dismissed by tapping outside, and its button logs the user
 * out. A null response only shows a network error toast and leaves the list as it was.
 */
package com.allavik.mysekiss;

import java.util.ArrayList;
import java.util.List;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.ScoreRecord;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

/**
 * 积分记录回调，按分组键归类后刷新列表
 */
class ScoreManagerCallback implements ResponseCallback {

    final ScoreManagerActivity activity;

    ScoreManagerCallback(ScoreManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseData, int result) {
        if (responseData == null) {
            ToastUtils.show(
                    activity.getApplicationContext(),
                    "网络异常，请检查网络设置");
        } else {
            com.umeng.socialize.utils.Log.d("ScoreManagerActivity", responseData);
            if (result != 7001) {
                // Cleared only on this success path, so a null response or status 7001 keeps the
                // old rows.
                activity.scoreItems.clear();
                ArrayList<ScoreRecord> resList = ResponseParser.parseDetailRecords(responseData);
                // Collects each distinct key once, in the order it first appears.
                List keyList = new ArrayList<>();
                for (int i = 0; i < resList.size(); i++) {
                    if (!keyList.contains(resList.get(i).getGroupKey())) {
                        keyList.add(resList.get(i).getGroupKey());
                    }
                }
                // Builds one inner list per key: records keyed A, B, A, C give [A, A], [B], [C],
                // each keeping the response order.
                for (int i = 0; i < keyList.size(); i++) {
                    ArrayList<ScoreRecord> childList = new ArrayList<>();
                    for (int j = 0; j < resList.size(); j++) {
                        // Every group rescans the whole record list, so the work grows with keys
                        // times records.
                        if (resList.get(j).getGroupKey().equals(keyList.get(i))) {
                            childList.add(resList.get(j));
                        }
                    }
                    activity.scoreItems.add(childList);
                }
                // Called once, after all groups are added, so the view redraws with the complete
                // list.
                activity.scoreAdapter.notifyDataSetChanged();
            } else {
                new AlertDialogBuilder2(activity.currentActivity).build()
                        .setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new ScoreRecordLogoutClickListener(this))
                        .setCanceledOnTouchOutside(false).show();
            }
        }
    }
}
