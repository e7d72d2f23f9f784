/*
 * Full-screen viewer for pictures. The "image" extra holds comma-separated relative paths, and
 * each path becomes a ZoomImageView page that Universal Image Loader fills from the image host.
 * The pager opens at the "position" extra, and a counter shows the current page over the total.
 * Page changes and taps go to PageChangeListener and BigPhotoClickListener.
 */
package com.allavik.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.mysekiss.CommunityActivity;
import com.allavik.mysekiss.R;
import com.allavik.utils.ImageDisplayListeners;
import com.jalvavel.our_view.ZoomImageView;

import java.util.ArrayList;

public class CommBigPhotoActivity extends BaseActivity {

    public static final String TAG = "CommBigPhotoActivity";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_POSITION = "position";

    /**
     * Raw comma-separated path list as received; initViews splits it into urls.
     */
    private String imageUrlsRaw;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadListener;
    private int startPosition = 0; //Position of the current picture in the picture list
    private ViewPager viewPager;
    private RelativeLayout bigContainer; //Top-level container of big pictures
    private RelativeLayout photoLayout;
    private ArrayList<ImageView> imageViews;
    private ImagePagerAdapter adapter;
    String[] urls;
    TextView sizeText;
    int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postphoto);

        CommunityActivity.reloadOnRestart = false;
        // The intent must carry extras containing "image"; if that string is missing, the split in
        // initViews throws.
        imageUrlsRaw = getIntent().getExtras().getString(EXTRA_IMAGE);
        startPosition = getIntent().getExtras().getInt(EXTRA_POSITION);
        imageLoadListener = new ImageDisplayListeners.FadeInImageListener();
        // Pictures are kept on disc but not in memory, and one placeholder covers loading, empty
        // and failed URLs.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
                .showStubImage(R.drawable.shequ_default).showImageForEmptyUri(R.drawable.shequ_default).showImageOnFail(R.drawable.shequ_default)
                .cacheOnDisc(true).build();
        
        initViews();
    }

    private void initViews() {
        // A string without commas gives one page and "a,b,c" gives three. A trailing comma adds no
        // empty page, because split drops trailing empty strings.
        urls = imageUrlsRaw.split(",");

        photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);

        sizeText = (TextView) findViewById(R.id.text_photobigsize);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bigContainer = (RelativeLayout) findViewById(R.id.re_big);

        viewPager.setOnPageChangeListener(pageListener);

        for (int i = 0; i < urls.length; i++) {
            addPage(urls[i]);
        }
        adapter = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(adapter);
        // startPosition is not checked against urls.length. ViewPager clamps an out-of-range item,
        // but the counter text below still shows the raw value.
        viewPager.setCurrentItem(startPosition);
        
        // The counter is 1-based, so position 0 of 4 shows "1/4".
        sizeText.setText(new StringBuilder(String.valueOf(startPosition + 1)).append("/").append(urls.length).toString());
    }

    private void addPage(String url) {
        if (imageViews == null) {
            imageViews = new ArrayList<ImageView>();
        }
        ZoomImageView image = new ZoomImageView(this);
        image.setBackgroundColor(Color.BLACK);

        // Each path from the extra is treated as relative to the fixed image host prefix.
        String imageUrl = "https://img.shop.example" + url;
        if (imageUrl != null && !imageUrl.equals("")) {
            ImageLoader.getInstance().displayImage(imageUrl, image, displayOptions, imageLoadListener);
        }
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setEnabled(true);
        image.setOnClickListener(new BigPhotoClickListener(this));
        imageViews.add(image);
    }
    /**
     * Created during field initialisation, before onCreate, so it is ready when initViews
     * registers it.
     */
    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the prebuilt page views. count is captured at construction or in setViews, so later
     * changes to the list go unseen until setViews is called again.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<ImageView> views;
        private int count;

        public ImagePagerAdapter(ArrayList<ImageView> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        public void setViews(ArrayList<ImageView> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page instead of
            // keeping them.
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
            // If addView throws, for example because the view already has a parent, the exception
            // is swallowed and the view is still returned as the page key.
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
