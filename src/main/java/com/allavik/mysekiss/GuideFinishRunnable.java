package com.allavik.mysekiss;

import android.content.Intent;
import android.graphics.Bitmap;

class GuideFinishRunnable implements Runnable {
    final GuideActivity activity;

    GuideFinishRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Before the last page, or once the guide is left, running this does nothing. The
        // scheduler's two threads may run two of these at once: one at a time sees the finish.
        synchronized (activity) {
            if (activity.atLastPage && !activity.isFinishing()) {
                // Committed synchronously before leaving, so the guide flag is already stored.
                activity.prefs.edit().putBoolean("guide", true).commit();
                activity.startActivity(new Intent(activity.context, HomepageActivity.class));
                activity.finish();

                // Bitmaps are freed only on this path.
                for (int i = 0; i < activity.bitmaps.size(); i++) {
                    Bitmap bitmap = activity.bitmaps.get(i);
                    activity.recycleBitmap(bitmap);
                }
            }
        }
    }
}
