package com.allavik.mysekiss;

import android.view.View;

import com.allavik.photo.ImageSelection;

/**
 * position is fixed when the row is bound.
 */
class PhotoRemoveClickListener implements View.OnClickListener {
    final Posting.PhotoAdapter adapter;
    private final int position;

    PhotoRemoveClickListener(Posting.PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        // The ImageSelection lists are index-aligned, so the same position is removed from
        // each to keep them in step.
        ImageSelection.photoItems.remove(position);
        ImageSelection.selectedNames.remove(position);
        ImageSelection.photoPaths.remove(position);
        ImageSelection.extraNames.remove(position);
        ImageSelection.bitmaps.remove(position);
        ImageSelection.currentIndex--;
        adapter.posting.photoAdapter.notifyDataSetChanged();
    }
}
