/*
 * Loads bitmaps by URL on a three-thread pool, trying the memory cache, then a disk cache file,
 * then an HTTP download that refills that file. display binds a URL to an ImageView in viewUrls
 * and posts the bitmap back through handler only if the view still maps to that URL. load hands
 * the bitmap to a DisplayCallback through a handler message, and getBitmap blocks its caller
 * instead. Each decode downsamples by powers of two and then rescales to the screen width as an
 * RGB_565 copy. Async results enter the memory cache only after setCacheEnabled(true).
 */
package com.allavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步获取图片，Cache实现可以存储在sdcard或内存
 */
public class ImageLoader {
    FileCache diskCache;
    BitmapLruCache memoryCache;
    boolean cacheEnabled = false;
    /**
     * Holds the latest URL requested for each view, so a newer display call makes older tasks for
     * that view drop their result. Weak keys let discarded views be collected.
     */
    private Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance.
     * Posted results run there, and that thread must have a Looper.
     */
    private Handler handler = new CallbackHandler(this);

    private static Context currentContext;
    private static ImageLoader instance;

    private ImageLoader(Context context) {
    	this.memoryCache = new BitmapLruCache();
        diskCache = new FileCache(context);
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * The first call creates the single instance, and its caches get the application context.
     * Later calls reuse that instance and only record the passed context.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        currentContext = context;
        return instance;
    }

    /**
     * 加载图片，通过回调方式来实现图片显示
     *
     * @param url      图像路径
     * @param callback 图像加载后回调接口
     */
    public void load(String url, DisplayCallback callback) {
        // An empty URL or a null callback does nothing. On a cache hit onLoaded runs synchronously
        // on the caller's thread. On a miss it runs later on the handler's thread, or never if the
        // download fails.
        if (StringUtils.isNotEmpty(url) && callback != null) {
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {  // hit cache
                callback.withBitmap(bitmap).onLoaded();
            } else {
                submitCallbackTask(url, callback);
            }
        }
    }

    /**
     * 加载图片到ImageView
     *
     * @param url  url path
     * @param view imageview
     */
    public void display(String url, ImageView view) {
        if (StringUtils.isNotBlank(url) && view != null) {
            // The URL is recorded before the cache lookup, so a task still running for this view's
            // earlier URL sees the mismatch and discards its bitmap.
            viewUrls.put(view, url);

            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {  // hit cache
                view.setImageBitmap(bitmap);
            } else {
                submitDisplayTask(url, view);
            }
        }
    }

    /**
     * 阻塞获取图片
     *
     * @param url 图片本地或者远程url
     * @return 图片
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        if (StringUtils.isNotBlank(url)) {
            // Disk and network work run on the calling thread here. Unlike the async tasks, this
            // path stores the result whatever cacheEnabled says.
            bitmap = memoryCache.get(url);
            if (bitmap == null) {
                bitmap = downloadBitmap(url);
                memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    private void submitCallbackTask(String url, DisplayCallback callback) {
        executor.submit(new BitmapFetchTask(url, callback));
    }

    private void submitDisplayTask(String url, ImageView view) {
        executor.submit(new ImageLoadTask(url, view));
    }

    boolean isViewMismatched(String url, ImageView view) {
        String mappedUrl = viewUrls.get(view);
        return (mappedUrl == null || !mappedUrl.equals(url));
    }

    /**
     * 先从磁盘缓存读取图片，不存在时从网络下载并写入磁盘缓存。
     *
     * @param url 图片url
     * @return 图片，失败时为null
     */
    private Bitmap downloadBitmap(String url) {
        // A missing or undecodable cache file makes decodeScaled return null, and only that null
        // starts a download.
        File bitmapFile = diskCache.getCacheFile(url);
        Bitmap bitmap = decodeScaled(bitmapFile);
        if (bitmap == null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);
                InputStream is = connection.getInputStream();
                // The download overwrites this URL's cache file, so the decode below goes through
                // the same path as a disk hit.
                OutputStream os = new FileOutputStream(bitmapFile);
                StreamUtils.copyStream(is, os); // 写入到sd卡
                os.close();
                connection.disconnect();
                bitmap = decodeScaled(bitmapFile); // 比较耗内存的操作
            } catch (Throwable throwable) { // 容错处理，catch Exception 可能不会捕获OutOfMemoryError.
                throwable.printStackTrace();
                bitmapFile.delete(); // a partial download must not be decoded from the cache later
                // An OutOfMemoryError also empties the memory cache so its bitmaps can be freed.
                if (throwable instanceof OutOfMemoryError) {
                    memoryCache.clear();

                }
                bitmap = null;
            }
        }
        return bitmap;
    }

    private Bitmap decodeScaled(File bitmapFile) {
        Bitmap bitmap = null;
        try {
            // If this returns null, as for a missing file, getWidth throws, and the catch below
            // turns that into a null result.
            Bitmap originalBitmap = decodeSampled(bitmapFile);
            {
                // 原图宽高
                int width = originalBitmap.getWidth();
                int height = originalBitmap.getHeight();
                // Width always scales to the screen width. Height keeps the same factor only when
                // the image is wider than the screen (ratio below 1); otherwise it is stretched by
                // a fixed 1.2. On a 1080 screen, width 2160 gives 0.5 by 0.5, and width 540 gives
                // 2.0 by 1.2.
                double ratio = ApiPaths.screenWidth / width;// 计算比率
                float scaleW = ApiPaths.screenWidth * 1.0f / width;
                float scaleH = ratio < 1 ? ApiPaths.screenWidth * 1.0f / width
                        : (float) (1.0f * 1.2);
                // 调整图片尺寸，调试重要参数，1.2为系数。
                Matrix matrix = new Matrix();
                matrix.postScale(scaleW, scaleH); // 长和宽放大缩小的比例
                Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true); // 获得新的图片
                // The original is freed once the scaled bitmap exists.
                recycleBitmap(originalBitmap);
                // RGB_565 uses 2 bytes per pixel and drops alpha, half the memory of ARGB_8888.
                bitmap = resizedBitmap.copy(Bitmap.Config.RGB_565, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 2024) { //循环判断如果压缩后图片是否大于2024kb,大于继续压缩
            baos.reset();    // 重置baos即清空baos
            options -= 10;   // 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 压缩options%，把压缩后的数据存放到baos中
        }
        recycleBitmap(image);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);    // 把ByteArrayInputStream数据生成图片
    }

    private Bitmap decodeSampled(File bitmapFile) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options opt = new BitmapFactory.Options();
            // This pass reads only the dimensions and allocates no pixels. A second stream is
            // opened below because this one is consumed.
            opt.inJustDecodeBounds = true;
            final FileInputStream is = new FileInputStream(bitmapFile);
            BitmapFactory.decodeStream(is, null, opt);
            is.close();

            // Calculate inSampleSize
            final int reqSize = ApiPaths.screenWidth;
            int outWidth = opt.outWidth;
            int outHeight = opt.outHeight;
            int inSampleSize = 1;
            // Halves while both halved sides still reach the screen width. For 4000x3000 on a 1080
            // screen, 2000x1500 passes and 1000x750 fails, so inSampleSize is 2.
            while (outWidth / 2 >= reqSize && outHeight / 2 >= reqSize) {
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }
            // Decode bitmap with inSampleSize set
            final BitmapFactory.Options realOpt = new BitmapFactory.Options();
            realOpt.inSampleSize = inSampleSize;
            final FileInputStream is2 = new FileInputStream(bitmapFile);
            final Bitmap bitmap = BitmapFactory.decodeStream(is2, null, realOpt);
            is2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file is missing (silently) or reading fails (printed).
        return null;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Frees the pixel memory at once and asks for a collection. The bitmap must not be drawn
        // afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    public void clearCache() {
        memoryCache.clear();
        diskCache.clearCache();
    }

    /**
     * Off by default. When true, ImageLoadTask and BitmapFetchTask store each downloaded bitmap in
     * the memory cache. Returns this for chaining.
     */
    public ImageLoader setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    /**
     * An inner class, not static, so each instance belongs to a loader (loader.new
     * DisplayCallback() {...}). Both delivery paths call withBitmap before onLoaded, so
     * implementations read the bitmap field.
     */
    public abstract class DisplayCallback {
        public Bitmap bitmap;

        public abstract void onLoaded();

        public DisplayCallback withBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }
    }

    // Used to display bitmap in the UI thread
    class BitmapDisplayTask implements Runnable {
        Bitmap bitmap;
        String url;
        ImageView view;

        public BitmapDisplayTask(Bitmap bitmap, String url, ImageView view) {
            this.bitmap = bitmap;
            this.url = url;
            this.view = view;
        }

        /**
         * Runs on the handler's thread and checks again, since display may have rebound the view
         * while this was queued. A null bitmap leaves the current image in place.
         */
        public void run() {
            if (isViewMismatched(url, view)) return;
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    // Task for the queue
    class ImageLoadTask implements Runnable {
        String url;
        ImageView view;

        ImageLoadTask(String url, ImageView view) {
            this.url = url;
            this.view = view;
        }

        @Override
        public void run() {
            try {
                // Skips the download if the view was rebound while the task waited in the pool
                // queue.
                if (isViewMismatched(url, view)) {
                    return;
                }
                Bitmap bmp = downloadBitmap(url);
                if (cacheEnabled) {
                    memoryCache.put(url, bmp);
                }
                // Checked again after the download, which can take many seconds under the
                // 30-second timeouts.
                if (isViewMismatched(url, view)) {
                    return;
                }
                BitmapDisplayTask displayTask = new BitmapDisplayTask(bmp, url, view);
                // post runs the task on the handler's Looper thread, where views may be touched.
                handler.post(displayTask);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Task used to retrieve bitmap so that the result can be returned via callback
     */
    private class BitmapFetchTask implements Runnable {
        private String url;
        private DisplayCallback callback;

        BitmapFetchTask(String url, DisplayCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // There is no view check on this path. Only a non-null bitmap is delivered, so a
                // failed fetch never reaches onLoaded.
                Bitmap bmp = downloadBitmap(url);
                if (cacheEnabled) {
                    memoryCache.put(url, bmp);
                }
                if (bmp != null) {
                    Message msg = handler.obtainMessage(); // get a message, which is already created.
                    // CallbackHandler casts obj back to DisplayCallback and calls onLoaded.
                    msg.obj = callback.withBitmap(bmp); // the callback is delivered to the handler with the message
                    handler.sendMessage(msg);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
