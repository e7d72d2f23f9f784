/*
 * Runs a Runnable on the view's next animation frame through View.postOnAnimation, which needs API
 * 16 (Jelly Bean).
 */
package com.jalvavel.our_view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 在下一动画帧执行 Runnable
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewPostHelper
{
    public static void postOnAnimation(View v, Runnable run)
    {
        v.postOnAnimation(run);
    }
    
    
}
