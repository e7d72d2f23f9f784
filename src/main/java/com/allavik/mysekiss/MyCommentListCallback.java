package com.allavik.mysekiss;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import com.allavik.utils.ToastUtils;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.CommentItem;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

/**
 * Like GoodsCommentLoadCallback, but code 7001 shows a dialog that cannot be dismissed by tapping
 * outside. Its confirm button logs out instead of parsing items.
 */
class MyCommentListCallback implements ResponseCallback {

    MyCommentListCallback(final MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response, final int statusCode) {
        if (response == null) {
            Toast.makeText(activity.currentActivity, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("Goods_comments", response);
            if (statusCode == 7001) {
                new AlertDialogBuilder2(activity.currentActivity).build()
                                                                 .setTitle("提示")
                                                                 .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                                                                 .setPositiveButton("确定", new MyCommentLogoutListener(this))
                                                                 .setCanceledOnTouchOutside(false)
                                                                 .show();
            } else {
                final List<CommentItem> comments = ResponseParser.parseSkuItems(response);
                if (comments.size() != 0) {
                    activity.comments.addAll(comments);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(activity.getApplicationContext(), "没有更多数据了");
                }
            }
        }
        // Runs on every outcome, including a null body and code 7001, so the list's
        // onRefreshComplete() and last-updated label are never skipped.
        activity.commentList.onRefreshComplete();
        ViewUtils.setRefreshLastUpdated(activity.commentList);
    }

    final MyCommentActivity activity;
}
