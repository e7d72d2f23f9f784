/*
 * Full-screen image pager. The intent's "ImageArr" string array gives one ImageFragment per entry,
 * and the pager opens at the "position" extra, or 0 if it is absent. The array is read before the
 * adapter is set because getCount uses it. A missing array gives an empty pager.
 */
package com.jalvavel.our_view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.allavik.base.BaseActivity;
import com.allavik.mysekiss.R;

/**
 * 商品大图浏览，从position所指的图片开始，点击图片关闭
 */
public class Wood_show_big_pic extends BaseActivity
{
	private String[] imageArr;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wood_show_big_pic);

		int position = getIntent().getIntExtra("position", 0);
		imageArr = getIntent().getStringArrayExtra("ImageArr");

		ViewPager pager = (ViewPager) findViewById(R.id.big_pic_ViewPager);
		pager.setAdapter(new BigPicAdapter(getSupportFragmentManager()));
		pager.setCurrentItem(position);
	}

	class BigPicAdapter extends FragmentPagerAdapter
	{
		BigPicAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Each page gets the string at its own index.
			return new ImageFragment(imageArr[position]);
		}

		@Override
		public int getCount()
		{
			return imageArr == null ? 0 : imageArr.length;
		}
	}
}
