/*
 * Holds a Universal Image Loader listener that fades each loaded image in over 500 ms the first
 * time its URL completes. Later completions of the same URL show the image without the fade.
 */
package com.allavik.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageDisplayListeners {

    /*
    *
    * 首次显示时的淡入动画
    *
    */
    public static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        /**
         * Static, so every listener instance shares it for the life of the process. The shown code
         * only adds to it, and contains scans the linked list in order.
         */
        static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap skips this step, so a failed load does not mark the URL as shown.
                boolean firstShown = !shownUrls.contains(imageUri);
                if (firstShown) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    shownUrls.add(imageUri);
                }
            }
        }
    }

}
