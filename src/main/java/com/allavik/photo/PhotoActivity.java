/*
 * Preview pager for the bitmaps in ImageSelection. initViews copies that shared list, wraps each
 * bitmap in a ZoomImageView page, and opens at the index from the "ID" extra, defaulting to 0. The
 * counter shows that index plus one over the shared list's size. Page changes and taps go to
 * PhotoPageChangeListener and PhotoClickListener, and ImageSelection.gridActive is cleared on
 * creation.
 */
package com.allavik.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.mysekiss.R;
import com.jalvavel.our_view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {

    RelativeLayout photoLayout;
    private ViewPager viewPager;//Pager showing the large pictures
    /**
     * Filled with a copy of ImageSelection.bitmaps in initViews. Later changes to the shared list
     * do not reach it, though the Bitmap objects themselves are shared.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();//Picture set
    private ArrayList<View> pageViews = null;
    private RelativeLayout bigContainer;//Large picture the top level container
    TextView sizeText;//Index of the displayed large picture
    int position;
    private PhotoPagerAdapter pagerAdapter;
    public int currentIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_postphoto);

        ImageSelection.gridActive = false;
        initViews();


    }

    private void initViews() {
        photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // 0x70000000 is black with alpha 0x70, which is 112 of 255.
        photoLayout.setBackgroundColor(0x70000000);


        for (int i = 0; i < ImageSelection.bitmaps.size(); i++) {
            bitmaps.add(ImageSelection.bitmaps.get(i));
        }


        sizeText = (TextView) findViewById(R.id.text_photobigsize);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bigContainer = (RelativeLayout) findViewById(R.id.re_big);
        bigContainer.getBackground().setAlpha(120);
        viewPager.setOnPageChangeListener(pageListener);

        // If the shared list is empty, pageViews stays null and the adapter reports zero pages.
        for (int i = 0; i < bitmaps.size(); i++) {
            addPage(bitmaps.get(i));
        }
        pagerAdapter = new PhotoPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        // A missing "ID" gives page 0. An index past the end is clamped by ViewPager, but the
        // counter still shows the raw value.
        int pos = getIntent().getIntExtra("ID", 0);
        viewPager.setCurrentItem(pos);

        // The counter uses the shared list's size, so "ID" 1 with five bitmaps shows "2/5".
        sizeText.setText(new StringBuilder(String.valueOf(pos + 1)).append("/").append(ImageSelection.bitmaps.size()).toString());
    }

    /**
     * Built during field initialisation, before onCreate runs, so initViews can register it.
     */
    private ViewPager.OnPageChangeListener pageListener = new PhotoPageChangeListener(this);


    private void addPage(Bitmap bm) {
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        ZoomImageView image = new ZoomImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setImageBitmap(bm);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setEnabled(true);
        image.setOnClickListener(new PhotoClickListener(this));
        pageViews.add(image);
    }

    /**
     * count is fixed whenever views are set, and pages are keyed by the view objects themselves,
     * matching isViewFromObject's identity check.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;
        private int count;

        public PhotoPagerAdapter(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged.
            return POSITION_NONE;
        }

        // removes the page view from the pager
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position % count));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // If addView throws, for instance because the view already has a parent, the exception
            // is ignored and the view is still returned.
            try {
                ((ViewPager) container).addView(views.get(position % count), 0);
            } catch (Exception e) {
            }
            return views.get(position % count);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
