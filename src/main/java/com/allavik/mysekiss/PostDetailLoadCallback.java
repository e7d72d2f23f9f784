/*
 * Fills PostDetailActivity's header from the thread response. The poster's photo loads through
 * ImageLoader and opens full size on tap, the name and time go to their text views, the content is
 * URL-decoded, and the image URLs feed an ImageGridAdapter. Status 40001 shows the detail_no
 * toast.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavik.adapter.ImageGridAdapter;
import com.allavik.b.PostDetail;
import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;
import com.allavik.utils.ViewUtils;

/**
 * Parses one thread, fills the header views and appends a PostDetail to activity.threads. An
 * absent key leaves both the field and its view untouched.
 */
class PostDetailLoadCallback implements ResponseCallback {

    PostDetailLoadCallback(final PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response, final int statusCode) {
        // This check is separate from the null check below, so a 40001 response with a body shows
        // the toast and still parses the body.
        if (statusCode == 40001)
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.detail_no));
        if (response == null)
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_internet));
        else {
            // 有效数据
            try {
                final JSONObject object = new JSONObject(response);
                final PostDetail info = new PostDetail();
                if (object.has("id")) {
                    // The post's id, the cmid it was asked for (activity.threadId), which
                    // PostCommentSubmitListener sends comments with.
                    info.setId(object.getString("id"));
                }
                if (object.has("photo")) {
                    info.setPhoto(object.getString("photo"));
                    final String photoPath = object.getString("photo");
                    // The image view gets the path with the image host prefixed, while info keeps
                    // the path as received.
                    final String photoUrl = "https://img.shop.example" + object
                            .getString("photo");
                    if (photoUrl != null && !photoUrl.equals("")) {
                        ImageLoader.getInstance().displayImage(photoUrl, activity.headImage,
                                activity.imageOptions,
                                activity.imageListener);
                    }
                    // The tap listener is given the raw photo path, not the prefixed URL.
                    activity.headImage.setOnClickListener(new PostPhotoClickListener(this, photoPath));
                }
                if (object.has("uname")) {
                    info.setUname(object.getString("uname"));
                    activity.nameText.setText(object.getString("uname"));
                }
                if (object.has("creat_time")) {
                    info.setCreatTime(object.getString("creat_time"));
                    // creat_time is in seconds and is scaled to milliseconds before formatting as
                    // "HH:mm MM/dd": 90 becomes 90,000 ms.
                    activity.timeText.setText(ViewUtils.formatTime(object.getLong("creat_time") * 1000L, "HH:mm MM/dd"));
                }
                if (object.has("content")) {
                    info.setContent(object.getString("content"));
                    // An empty string hides the text view rather than showing a blank block.
                    if (object.getString("content").equals("")) {
                        activity.infoText.setVisibility(View.GONE);
                    } else {
                        activity.infoText.setVisibility(View.VISIBLE);
                        try {
                            // URLDecoder also turns "+" into a space, so "a+b" is shown as "a b".
                            activity.infoText.setText(URLDecoder.decode(object.getString("content"), "UTF-8"));
                        } catch (final UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (final IllegalArgumentException e) {
                            // A bare "%" is no escape: the text is shown as it came.
                            activity.infoText.setText(object.getString("content"));
                        }
                    }
                }
                if (object.has("img_url")) {
                    info.setImgUrl(object.getString("img_url"));
                    // The value is split on commas: "a.jpg,b.jpg" gives two entries, while ""
                    // gives one empty entry, which is stored even though the grid is then hidden.
                    info.setImgUrls(object.getString("img_url").split(","));
                    // The literal text "null" is treated like an empty value.
                    if (object.getString("img_url").equals("")
                            || object.getString("img_url").equals("null")) {
                        activity.imageGrid.setVisibility(View.GONE);
                    } else {
                        activity.imageGrid.setVisibility(View.VISIBLE);
                        activity.imageGridAdapter = new ImageGridAdapter(info.getImgUrls(),
                                info.getImgUrl(),
                                activity);
                        activity.imageGrid.setAdapter(activity.imageGridAdapter);
                    }
                }
                // This is reached only if every read above succeeded; a JSONException part-way
                // through leaves the views already set but adds no PostDetail.
                activity.threads.add(info);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final PostDetailActivity activity;

}
