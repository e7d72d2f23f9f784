/*
 * Keeps the bottom banner's indicator dots in step with its pager. It reads bottomBanners and
 * bottomDots from the Shouye reached through holder and repaints them on every scroll callback
 * rather than on page selection.
 */
package com.allavik.mysekiss;

import android.support.v4.view.ViewPager;

import cn.trinea.android.common.util.ListUtils;

/**
 * Banner页面切换监听（第四个Banner），更新指示点
 */
class BannerPageChangeListenerFourth implements ViewPager.OnPageChangeListener {

    final Shouye.ViewPagesTask holder;

    BannerPageChangeListenerFourth(Shouye.ViewPagesTask holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            if (holder.shouye.bottomBanners != null && !holder.shouye.bottomBanners.equals("")) {
                // current is one-based and every use subtracts one, so the selected dot is still
                // the position modulo the count. With 4 banners, position 5 gives current 2 and
                // dot index 1. A size of 0 makes % throw ArithmeticException, which the catch
                // swallows.
                int current = (position % ListUtils.getSize(holder.shouye.bottomBanners)) + 1;
                for (int i = 0; i < holder.shouye.bottomDots.length; i++) {
                    holder.shouye.bottomDots[current - 1].setBackgroundResource(R.drawable.play_page_selected);
                    if (current - 1 != i) {
                        holder.shouye.bottomDots[i].setBackgroundResource(R.drawable.play_page_unselected);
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
