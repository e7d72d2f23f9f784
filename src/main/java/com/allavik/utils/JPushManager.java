/*
 * Checks an alias and comma-separated tags, and sends each valid value to handler as a message.
 * The what codes are SET_ALIAS_ACTION and SET_TAGS_ACTION. The first invalid input shows a toast
 * and stops that step. Nothing happens until apply is called.
 */
package com.allavik.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.allavik.mysekiss.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushManager {
    /**
     * These what codes tell the alias message from the tags message. The obj is the alias String
     * or the tag Set.
     */
    static final int SET_ALIAS_ACTION = 1001;
    static final int SET_TAGS_ACTION = 1002;
    private static final String TAG = "JPushUtil";

    final Handler handler = new JPushHandler(this);
    final TagAliasCallback aliasCallback = new AliasCallback(this);
    final TagAliasCallback tagsCallback = new TagCallback(this);

    Context context;
    private String alias, tags;

    public JPushManager(Context context, String alias, String tags) {
        this.context = context;
        this.alias = alias;
        this.tags = tags;
    }

    /**
     * Sends the alias before the tags. A null value skips its step without a toast, unlike an
     * empty one.
     */
    public void apply() {
        if (alias != null)
            setAlias(alias);
        if (tags != null)
            setTags(tags);
    }

    private void setAlias(String alias) {
        // Empty is rejected here first because isValidTag alone accepts an empty string.
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(context.getApplicationContext(), R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isValidTag(alias)) {
            Toast.makeText(context.getApplicationContext(), R.string.error_alias_gs_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        handler.sendMessage(handler.obtainMessage(SET_ALIAS_ACTION, alias));
    }

    private void setTags(String inputTags) {
        if (!TextUtils.isEmpty(inputTags)) {
            // ","隔开的多个 转换成 Set
            String[] sArray = inputTags.split(",");
            // Drops duplicates and keeps input order: "a,b,a" becomes [a, b].
            Set<String> tagSet = new LinkedHashSet<String>();
            for (String sTagItme : sArray) {
                // One bad item aborts the whole set, and nothing is sent.
                if (!isValidTag(sTagItme)) {
                    Toast.makeText(context.getApplicationContext(), R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                tagSet.add(sTagItme);
            }

            handler.sendMessage(handler.obtainMessage(SET_TAGS_ACTION, tagSet));
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isValidTag(String tag) {
        // Accepts CJK ideographs U+4E00 to U+9FA5, ASCII digits and letters, underscore and
        // hyphen. {0,} lets the empty string match too. The pattern is compiled again on every
        // call.
        return Pattern.compile("^[\u4e00-\u9FA50-9a-zA-Z_-]{0,}$").matcher(tag).matches();
    }
}
