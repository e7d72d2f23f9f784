/*
 * Static bitmap helpers. decodeScaledFile reads an image file at a power-of-two reduced size,
 * decodeFile reads it at full size, and roundCorners draws a bitmap into a new width-by-height
 * bitmap clipped to a rounded rectangle. decodeScaledFile opens the file twice: first to read only
 * the dimensions, then to decode with the chosen sample size.
 */
package com.allavik.mysekiss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
    public static List<BitmapUtils> instances = new ArrayList<>();
    public static int loadCount = 0;
    public static List<String> paths = new ArrayList<>();

    public static Bitmap decodeScaledFile(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // scale is the exponent of the sample size; the loop raises it until width and height
        // shifted right by it are both at most 800. E.g. for 3000x2000, shift 1 still gives 1500
        // wide, shift 2 gives 750x500, so inSampleSize becomes 4.
        int scale = 0;
        int max = 800;
        // halve until both sides fit within max, then decode with that power-of-two sample size
        while (true) {
            if (options.outWidth >> scale > max) {
                scale++;
            } else if (options.outHeight >> scale <= max) {
                in = new BufferedInputStream(new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0d, (double) scale);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeStream(in, null, options);
            } else {
                scale++;
            }
        }
    }

    public static Bitmap decodeFile(String fname) {
        Bitmap bitmap = null;
        try {
            return BitmapFactory.decodeStream(new FileInputStream(fname));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a missing file the stack trace is printed and null is returned.
            return bitmap;
        }
    }

    public static Bitmap roundCorners(int width, int height, Bitmap bmp, float radius) {
        BitmapDrawable bd = new BitmapDrawable(bmp);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF targetRect = new RectF(0.0F, 0.0F, (float) width, (float) height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(targetRect, radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the red rounded rectangle was drawn, so the
        // red itself never shows in the output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        bd.setBounds(0, 0, width, height);
        canvas.saveLayer(targetRect, paint, Canvas.ALL_SAVE_FLAG);
        bd.draw(canvas);
        canvas.restore();
        return output;
    }
}
