package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener{

    final EditOrder activity;

    CommentClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, CommentActivity.class);
        intent.putExtra("order_Id",activity.orderId);
        // Started for a result with request code 0, unlike CompletedCommentClickListener, which
        // starts the same screen with no result.
        activity.currentActivity.startActivityForResult(intent,0);
    }
}
