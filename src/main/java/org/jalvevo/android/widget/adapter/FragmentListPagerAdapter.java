package org.jalvevo.android.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.af;
import android.support.v4.app.t;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends aa {

    private t fragmentManager;
    private ArrayList<? extends Fragment> fragments;

    public FragmentListPagerAdapter(t fm, ArrayList<? extends Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    // every page counts as changed, so the pager recreates all of them
    @Override
    public int a(Object object) {
        return -2;
    }

    @Override
    public Fragment a(int position) {
        // A position outside the list throws.
        return fragments.get(position);
    }

    public void setFragments(ArrayList<? extends Fragment> fragments) {
        // On the first call there is no old list, so this step is skipped. Otherwise each old
        // fragment goes through ft.a before the list is replaced.
        if (this.fragments != null) {
            af ft = fragmentManager.a();
            for (Fragment f : this.fragments) {
                ft.a(f);
            }
            ft.a();
            fragmentManager.b();
        }
        this.fragments = fragments;
        c();
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
