/*
 * Supplies the three welcome pages. Each is a WelcomePageFragment built once in the constructor
 * with its index, 0 to 2.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.app.Fragment;

import com.pelrinor.shouyouhelper.fragment.WelcomePageFragment;

class WelcomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final WelcomeActivity activity;
	private Fragment[] fragments = new Fragment[3];

	public WelcomePagerAdapter(WelcomeActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;

		for (int i=0; i<fragments.length; i++) {
			fragments[i] = WelcomePageFragment.newInstance(i);
		}
	}

	public Fragment getItem(int position) {
		// Returns the prebuilt fragment, and a position outside 0 to 2 throws.
		return fragments[position];
	}

	public int getCount() {
		return fragments.length;
	}
}
