/*
 * Opens PhotoActivity for a tapped photo in Posting's grid, passing the tapped position as the
 * "ID" extra.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allavik.photo.PhotoActivity;

class PostingPhotoItemClickListener implements AdapterView.OnItemClickListener {

    PostingPhotoItemClickListener(final Posting activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Intent intent = new Intent(activity,
                PhotoActivity.class);
        // The adapter position is passed rather than the row id, so it counts from 0 in grid
        // order.
        intent.putExtra("ID", position);
        activity.startActivity(intent);
    }

    final Posting activity;

}
