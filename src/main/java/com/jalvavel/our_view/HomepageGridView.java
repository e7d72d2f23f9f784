/*
 * GridView that measures its height against a very large AT_MOST limit, so it reports the full
 * height of all its rows instead of a bounded one.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HomepageGridView extends GridView {

    public HomepageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageGridView(Context context) {
        super(context);
    }

    public HomepageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its
        // two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
