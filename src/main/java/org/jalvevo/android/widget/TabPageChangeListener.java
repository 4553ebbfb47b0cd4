package org.jalvevo.android.widget;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabPagerIndicator tabIndicator;

    TabPageChangeListener(TabPagerIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    /*
    *   Function, which is called after scrolling ViewPager.
    */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the page index and fraction are used; the pixel offset is ignored.
        tabIndicator.scrollIndicator(position, positionOffset);
    }

    /*
    *   Function, which is called after selecting a new fragment in ViewPager.
    */
    @Override
    public void onPageSelected(int position) {
        // Colors are reset first; highlighting afterwards keeps the new tab from being
        // overwritten.
        tabIndicator.updateTextColors();
        tabIndicator.highlightTab(position);
    }

    /*
    *   Function, which is called after scrolling state is changed in ViewPager.
    */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
