/*
 * Runs the first-launch guide as a swipeable pager with six pages: a first page with a skip
 * button, one page for each of the four guide images, and a last page with an enter button.
 * initViews builds every page and its matching dot up front, and the adapter only attaches and
 * detaches those stored views. onPageSelected moves the dot highlight and, on the last page,
 * schedules GuideFinishRunnable three seconds later. Tapping skip or enter stores the "guide" flag
 * in the "islogin" preferences, opens HomepageActivity, finishes and recycles the decoded bitmaps.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allavik.base.BaseActivity;
import com.allavik.utils.BitmapUtils;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Two-thread pool created in onCreate and used only by onPageSelected for the delayed
	 * GuideFinishRunnable.
	 */
	private ScheduledExecutorService scheduler;
	SharedPreferences prefs;

	/**
	 * Holds every bitmap decoded for the image pages so onClick can recycle them once the guide is
	 * left.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private ImageView enterButton;
	private ImageView skipButton;

	private ViewPager viewPager;

	private ArrayList<View> pageViews;

	private LinearLayout dotsContainer;
	/**
	 * One dot per page, filled by addDots and indexed by pager position in onPageSelected.
	 */
	private ImageView[] dots;
	/**
	 * Set to the total page count in initViews. With four guide images it is 6, so the last page
	 * is position 5.
	 */
	private int pageCount;

	/**
	 * Images for the middle pages only. Pager position i shows guideImages[i - 1], so positions 1
	 * to 4 use indexes 0 to 3.
	 */
	private final int[] guideImages = { R.drawable.guide2, R.drawable.guide3,
			R.drawable.guide4, R.drawable.guide5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		// Must exist before initViews attaches the page listener, since onPageSelected schedules
		// on it.
		scheduler = Executors.newScheduledThreadPool(2);

		initViews();

	}

	private void initViews() {
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);

		viewPager = (ViewPager) findViewById(R.id.ViewPager_Guide);
		dotsContainer = (LinearLayout) findViewById(R.id.Linear_dian);

		LayoutInflater inflater = LayoutInflater.from(currentActivity);

		View firstView = inflater.inflate(R.layout.viewpager_item_guidefirst,
				viewPager, false);
		View lastView = inflater.inflate(R.layout.viewpager_item_guidelast,
				viewPager, false);

		skipButton = (ImageView) firstView
				.findViewById(R.id.Image_Skip_guideItem);
		skipButton.setOnClickListener(this);
		RelativeLayout.LayoutParams skipLayoutParams = (RelativeLayout.LayoutParams) skipButton
				.getLayoutParams();
		// Multiply before dividing, because 175 / 750 alone is 0 in int arithmetic. With
		// screenWidth 1080, width = 1080 * 175 / 750 = 252 and height = 1080 * 71 / 750 = 102.
		skipLayoutParams.width = ApiPaths.screenWidth * 175 / 750;
		skipLayoutParams.height = ApiPaths.screenWidth * 71 / 750;
		skipButton.setLayoutParams(skipLayoutParams);

		enterButton = (ImageView) lastView
				.findViewById(R.id.Image_EnterShouye_guideItem);
		enterButton.setOnClickListener(this);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterButton
				.getLayoutParams();
		// Same sizing scheme as the skip button, relative to a 750-unit-wide design. With
		// screenWidth 1080, the width is 263520 / 750 = 351 and the height is 77760 / 750 = 103
		// after truncation.
		layoutParams.width = ApiPaths.screenWidth * 244 / 750;
		layoutParams.height = ApiPaths.screenWidth * 72 / 750;
		enterButton.setLayoutParams(layoutParams);

		pageViews = new ArrayList<View>();

		// One extra page before the images for skip and one after for enter.
		pageCount = 2 + guideImages.length;

		dots = new ImageView[pageCount];

		// Fills pageViews in pager order. The first and last iterations reuse the inflated views,
		// and each middle iteration decodes and wraps one guide image.
		for (int i = 0; i < pageCount; i++) {
			if (i == 0) {
				pageViews.add(firstView);
				continue;
			}

			if (i == pageCount - 1) {
				pageViews.add(lastView);
				continue;
			}
			ImageView pageImg = new ImageView(currentActivity);
			Bitmap bitmap = BitmapUtils.decodeResourceBitmap(currentActivity,
					guideImages[i - 1], 1);
			pageImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			pageImg.setImageBitmap(bitmap);
			pageImg.setLayoutParams(new ViewPager.LayoutParams());
			pageImg.setBackgroundColor(getResources().getColor(
					R.color.guide_bgcolor));
			pageViews.add(pageImg);

			// The bitmap is also kept here so it can be recycled later.
			bitmaps.add(bitmap);
		}

		// The page listener and the dots are set up after the adapter, so the dots exist before
		// any selection callback can reach them.
		GuidePagerAdapter viewPagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(this);

		addDots(dots, dotsContainer);

	}

	// 指引页实现PagerAdapter
	private class GuidePagerAdapter extends PagerAdapter {

		/**
		 * Every page is built before the adapter is set, so the count is the fixed list size. It
		 * is 0 only before the list exists.
		 */
		@Override
		public int getCount() {
			return (pageViews == null) ? 0 : pageViews.size();
		}

		/**
		 * instantiateItem returns the page view itself as the key, so identity comparison is
		 * enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		/**
		 * Pages are never created here. The stored view for the position is attached again each
		 * time the pager needs it, so returning to a page reuses the same view and bitmap.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

	/**
	 * Flag that onPageSelected and onClick update. It starts true and becomes false on any other
	 * page or after a button tap.
	 */
	boolean atLastPage = true;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Marks only the dot at the new position as selected and clears the rest. Each arrival on the
	 * last page schedules its own delayed GuideFinishRunnable, so reaching position 5 twice queues
	 * two tasks.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < pageCount; i++) {
			if (i != position) {
				dots[i].setBackgroundResource(R.drawable.play_page_unselected);
			} else {
				dots[i].setBackgroundResource(R.drawable.play_page_selected);
			}
		}
		if (position == pageCount - 1) {
			atLastPage = true;
			scheduler.schedule(new GuideFinishRunnable(this), 3,
					TimeUnit.SECONDS);
		} else {
			atLastPage = false;
		}
	}

	@Override
	protected void onDestroy() {
		bitmaps.clear();
		bitmaps = null;
		super.onDestroy();
	}

	/**
	 * Clears the container first so a second call does not duplicate dots. It then adds one 7 dp
	 * square dot per array slot with 2 dp side margins, writing each into the array passed in. Dot
	 * 0 starts selected to match the pager's first page.
	 */
	private void addDots(ImageView[] dots, ViewGroup container) {
		container.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			ImageView dot = new ImageView(currentActivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DensityUtils.dp2px(currentActivity, 7.0F),
					DensityUtils.dp2px(currentActivity, 7.0F));
			layoutParams.setMargins(DensityUtils.dp2px(currentActivity, 2.0F), 0,
					DensityUtils.dp2px(currentActivity, 2.0F), 0);
			dot.setLayoutParams(layoutParams);

			dots[i] = dot;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.play_page_selected);
			} else {
				dots[i].setBackgroundResource(R.drawable.play_page_unselected);
			}

			container.addView(dots[i]);
		}
	}

	/**
	 * Handles both the skip and the enter button the same way.
	 */
	@Override
	public void onClick(View v) {

		atLastPage = false;

		// commit writes synchronously, so the flag is stored before this screen finishes.
		prefs.edit().putBoolean("guide", true).commit();

		startActivity(new Intent(currentActivity, HomepageActivity.class));

		finish();

		// Recycling comes after finish has been requested, so the pages are leaving the screen
		// when their bitmaps are released.
		for (int i = 0; i < bitmaps.size(); i++) {
			recycleBitmap(bitmaps.get(i));
		}
	}
}
