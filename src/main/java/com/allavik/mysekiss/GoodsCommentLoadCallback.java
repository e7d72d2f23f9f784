/*
 * Appends one page of comments to MyCommentActivity. A null body shows a network toast; otherwise
 * the body is parsed into CommentItem entries, which are added to activity.comments before the
 * adapter is notified. An empty page shows a "no more data" toast, and statusCode is not
 * consulted.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import com.allavik.utils.ToastUtils;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.CommentItem;
import com.allavik.utils.ResponseParser;

class GoodsCommentLoadCallback implements ResponseCallback {

    GoodsCommentLoadCallback(final MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, final int statusCode) {
        if (response == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("Goods_comments", response);
            // Parsed entries are appended, so earlier pages stay in the list.
            final List<CommentItem> comments = ResponseParser.parseSkuItems(response);
            if (comments.size() != 0) {
                activity.comments.addAll(comments);
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity.getApplicationContext(), "没有更多数据了");
            }
        }
    }

    final MyCommentActivity activity;
}
