/*
 * When a grid item is tapped, opens ImageGridActivity with the tapped entry's image list as the
 * "imagelist" extra. It then finishes Choose_photo, so the picker does not stay on the back stack.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allavik.photo.ImageGridActivity;

import java.io.Serializable;

class ChooseItemClickListener implements AdapterView.OnItemClickListener {
    final Choose_photo activity;

    ChooseItemClickListener(Choose_photo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent grid=new Intent(activity,ImageGridActivity.class);
        grid.putExtra("imagelist", (Serializable)activity.images.get(position).imageList);
        activity.startActivity(grid);
        activity.finish();
    }
}
