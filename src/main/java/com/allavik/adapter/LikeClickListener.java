/*
 * Toggles a post's like when tapped and updates the row at once, without waiting for the server.
 * The shared ImageSelection.likeStates list, indexed by feed position, decides whether a request
 * goes out: sendLike runs only while that flag is false, and both branches set it to true. The
 * PostItem itself is also changed, so the next bind of this row shows the new state and count.
 */
package com.allavik.adapter;

import android.view.View;

import com.allavik.b.PostItem;
import com.allavik.mysekiss.R;
import com.allavik.photo.ImageSelection;
import com.allavik.utils.ToastUtils;

class LikeClickListener
    implements android.view.View.OnClickListener
{

    final CommunityAdapter adapter;
    private final CommunityAdapter.CommunityViewHolder holder;
    private final PostItem post;
    private final int position;

    LikeClickListener(CommunityAdapter adapter, PostItem post, int position, CommunityAdapter.CommunityViewHolder holder)
    {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // "0" means the post is not liked yet
        if (post.getLikeState().equals("0"))
        {
            // likeStates needs an entry at this position; a missing index throws
            // IndexOutOfBoundsException and a null entry throws on unboxing.
            if (!ImageSelection.likeStates.get(position).booleanValue())
            {
                ImageSelection.likeStates.set(position, Boolean.valueOf(true));
                adapter.sendLike(post.getPostId());
            }
            // The count is a decimal string: "12" is shown as "13". This line must run before
            // setLikeCount below, because both read the old count; in the other order the view
            // would show "14".
            holder.likeCount.setText((new StringBuilder(String.valueOf(1 + Integer.parseInt(post.getLikeCount())))).toString());
            holder.likeIcon.setImageResource(R.drawable.aixin_click);
            post.setLikeState("1");
            post.setLikeCount((new StringBuilder(String.valueOf(1 + Integer.parseInt(post.getLikeCount())))).toString());
            ToastUtils.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.zansucc));
        } else
        {
            // No request is sent in this branch; a count of "5" becomes "4" in both the view and
            // the post.
            ImageSelection.likeStates.set(position, Boolean.valueOf(true));
            holder.likeCount.setText((new StringBuilder(String.valueOf(-1 + Integer.parseInt(post.getLikeCount())))).toString());
            holder.likeIcon.setImageResource(R.drawable.aixin_normal);
            post.setLikeState("0");
            post.setLikeCount((new StringBuilder(String.valueOf(-1 + Integer.parseInt(post.getLikeCount())))).toString());
            ToastUtils.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.zanfail));
        }
    }
}
