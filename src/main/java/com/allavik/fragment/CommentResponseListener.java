/*
 * Handles the server reply to a comment request from CommentFragment. It appends the parsed
 * comments to the fragment's list, or shows a toast for a null reply or an empty page, then
 * dismisses the fragment's loading dialog.
 */
package com.allavik.fragment;

import android.util.Log;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.Comment;
import com.allavik.utils.ResponseParser;

import java.util.List;

class CommentResponseListener implements ResponseCallback {
        final CommentFragment fragment;

        CommentResponseListener(CommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(String response, int requestCode) {
            if (fragment.getActivity() == null) {
                // The user left the comments before the reply came: nothing shows it.
            } else if (response == null) {
                Toast.makeText(fragment.getActivity().getApplicationContext(), "网络异常",
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e(CommentFragment.TAG, response);
                List<Comment> cs = ResponseParser.parseComments(response);
                // An empty parse result is taken as no more comments at this offset, so the list
                // is left unchanged.
                if (cs.size() != 0) {
                    fragment.comments.addAll(cs);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(fragment.getActivity()
                            .getApplicationContext(), "没有更多数据了");
                }
            }
            // Runs after whichever branch was taken, including the detached case, so the dialog
            // shown in loadComments is closed there too.
            fragment.loadingDialog.dismiss();
        }
    }
