/*
 * Opens CommentActivity for the current order id under order_Id, started without a result, so
 * EditOrder is not told when commenting ends.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class CompletedCommentClickListener implements View.OnClickListener{

    final EditOrder activity;

    CompletedCommentClickListener(EditOrder activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, CommentActivity.class);
        intent.putExtra("order_Id",activity.orderId);
        activity.currentActivity.startActivity(intent);
    }

}
