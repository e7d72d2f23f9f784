/*
 * Keeps one review row's text in step with CommentActivity. After each edit, the row's entry
 * becomes a new single-entry map from its product id to the whole current text.
 */
package com.allavik.mysekiss;

import android.text.Editable;
import android.text.TextWatcher;


import java.util.HashMap;
import java.util.Map;

class CommentTextWatcher implements TextWatcher {
    final CommentActivity.CommentGoodsAdapter adapter;
    private final int position;

    CommentTextWatcher(CommentActivity.CommentGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        Map map = new HashMap();
        map.put(adapter.activity.comments.get(this.position).getProductId(), content);
        // List.set replaces rather than appends, so commentContents must already hold an element
        // at this position.
        adapter.activity.commentContents.set(this.position, map);
    }
}
