/*
 * Builds the review submission body by hand as a JSON string of uid, orderId and one entry per
 * comment map. When the body looks complete, it starts SubmitCommentTask to post it to the
 * product-review endpoint.
 */
package com.allavik.mysekiss;

import android.view.View;

import java.util.Iterator;
import java.util.Map;

class CommentSubmitClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentSubmitClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String jsonHead = "{\"uid\":" + activity.loginPrefs.getString("uid", "") + ",\"orderid\":" + activity.orderId + ",\"list\":[";
        StringBuffer comment_sb = new StringBuffer();
        comment_sb.append(jsonHead);
        Iterator it = activity.commentContents.iterator();
        while (it.hasNext()) {
            String entryJson = activity.buildCommentJson((Map) it.next());
            comment_sb.append(new StringBuilder(String.valueOf(entryJson)).append(",").toString());
        }
        comment_sb.append("]}");
        // Every entry gets a trailing comma, so the last one is dropped here: "[a,b,]}" becomes
        // "[a,b]}", while with no entries "[]}" stays unchanged.
        String comment_content = comment_sb.toString().replace(",]}", "]}");
        // Nothing is sent, and no message is shown, if the text contains null anywhere.
        if (!comment_content.contains("null")) {
            activity.new SubmitCommentTask().execute(new String[]{"https://api.shop.example/v1.0.1/front/" + "comment/product-reviews.php", comment_content});

        }
    }
}
