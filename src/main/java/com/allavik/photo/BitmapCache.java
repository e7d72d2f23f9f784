/*
 * Caches decoded bitmaps by path behind soft references, so the garbage collector may reclaim them
 * under memory pressure. loadImage shows a cached bitmap at once; otherwise it clears the view and
 * starts a BitmapLoadThread. decodeSampledBitmap reads a file twice, first for its bounds and then
 * downsampled.
 */
package com.allavik.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

    /**
     * Keyed by the path or URL used for lookup; because values can be cleared by the collector, a
     * present key does not guarantee a bitmap.
     */
    private HashMap<String, SoftReference<Bitmap>> cache;
    public Handler handler = new Handler();
    public final String tag = this.getClass().getSimpleName();

    public interface LoadCallback {
        void onLoaded(ImageView image, TextView textView, Bitmap bmp, Object... obj);
    }

    public BitmapCache() {
        cache = new HashMap<String, SoftReference<Bitmap>>();
    }

    // cache the bitmap
    public void putBitmap(String url, Bitmap bmp) {
        // Empty keys and null bitmaps are ignored, and a repeated url replaces the earlier entry.
        if (!TextUtils.isEmpty(url) && bmp != null) {
            cache.put(url, new SoftReference<Bitmap>(bmp));
        }
    }

    // show the image from the cache, or load it on a background thread
    public void loadImage(final ImageView image, final TextView textView, final String pathCache, final String url,
                          final LoadCallback callback) {
        // no paths given
        if (TextUtils.isEmpty(pathCache) && TextUtils.isEmpty(url)) {
            Log.e(tag, "no paths pass in");
            return;
        }

        final String path;
        final boolean isCache;
        // pathCache wins over url when both are given, and isCache records which one became the
        // key.
        if (!TextUtils.isEmpty(pathCache)) {
            path = pathCache;
            isCache = true;
        } else if (!TextUtils.isEmpty(url)) {
            path = url;
            isCache = false;
        } else {
            return;
        }
        // from cache
        if (cache.containsKey(path)) {
            // If the bitmap under this key was reclaimed, control falls through and the image is
            // reloaded.
            Bitmap bmp = cache.get(path).get();
            if (bmp != null) {
                if (callback != null) {
                    callback.onLoaded(image, textView, bmp, url);
                }
                image.setImageBitmap(bmp);
                Log.d(tag, "hit cache");
                return;
            }
        }

        // Clears the view's current bitmap before the background load starts.
        image.setImageBitmap(null);
        new BitmapLoadThread(this, isCache, pathCache, url, path, callback, image, textView).start();
    }

    // decode a file into a bitmap scaled down to at most 256 pixels per side
    public Bitmap decodeSampledBitmap(String pathName) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(pathName)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();

        int scale = 0;
        // Finds the smallest shift that fits both sides within 256. For example, a 1000x600 image
        // needs shift 2 (250x150), which gives inSampleSize 4.
        while ((options.outWidth >> scale) > 256 || (options.outHeight >> scale) > 256) {
            scale++;
        }

        bis = new BufferedInputStream(new FileInputStream(new File(pathName)));
        options.inSampleSize = (int) Math.pow(2.0, scale);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(bis, null, options);
    }
}
