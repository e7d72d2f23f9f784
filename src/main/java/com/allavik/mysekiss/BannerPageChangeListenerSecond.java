/*
 * Keeps the first middle banner's indicator dots in step with its pager, using midBanners1 and
 * midDots1 on the Shouye reached through holder. The work happens in onPageScrolled, so the dots
 * update while a swipe is still in progress.
 */
package com.allavik.mysekiss;

import android.support.v4.view.ViewPager;

import cn.trinea.android.common.util.ListUtils;

/**
 * Banner页面切换监听（第二个Banner），更新指示点
 */
class BannerPageChangeListenerSecond implements ViewPager.OnPageChangeListener {

    final Shouye.ViewPagesTask holder;

    BannerPageChangeListenerSecond(Shouye.ViewPagesTask holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            if (holder.shouye.midBanners1 != null && !holder.shouye.midBanners1.equals("")) {
                // With 5 banners, position 12 wraps to dot 2. A zero size makes % throw
                // ArithmeticException, which is caught and ignored, leaving the dots unchanged.
                int current = position % ListUtils.getSize(holder.shouye.midBanners1);
                for (int i = 0; i < holder.shouye.midDots1.length; i++) {
                    holder.shouye.midDots1[current].setBackgroundResource(R.drawable.play_page_selected);
                    if (current != i) {
                        holder.shouye.midDots1[i].setBackgroundResource(R.drawable.play_page_unselected);
                    }
                }
            }
        } catch (ArithmeticException e) {
            e.toString();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
