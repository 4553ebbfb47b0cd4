/*
 * Click handler for one indicator tab; it switches the indicator's bound ViewPager to the page
 * index stored when the tab was created.
 */
package org.jalvevo.android.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPagerIndicator indicator;
    final int position;

    TabClickListener(TabPagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        indicator.viewPager.setCurrentItem(position);
    }
}
