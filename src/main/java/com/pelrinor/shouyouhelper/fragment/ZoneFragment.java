package com.pelrinor.shouyouhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.ThisApplication;
import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;

import org.jalvevo.android.widget.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pager with one ZoneItemFragment per stored zone. Pages are rebuilt only while the application's
 * zonesChanged flag is set, and onResume() clears that flag afterwards.
 */
public class ZoneFragment extends Fragment {
    private ViewPager zonePager;
    private FragmentListPagerAdapter adapter;
    private ArrayList<ZoneItemFragment> pages;
    private ThisApplication app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.app = (ThisApplication)this.getActivity().getApplication();
        View root = inflater.inflate(R.layout.fragment_zone, container, false);
        this.zonePager = (ViewPager)root.findViewById(R.id.zonePager);
        return root;
    }

    /**
     * Picks the page whose zone id equals app.getCurrentZoneId(), which holds a zone id saved by
     * onPause(); with no match the pager opens at index 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        int index = 0;
        int desired = this.app.getCurrentZoneId();
        List list = MyZoneDao.listZones(this.getActivity(), "我的专区");
        int i = 0;

        while(i < list.size()) {
            if(((DetailInfo)list.get(i)).getId() == desired) {
                index = i;
                break;
            }

            ++i;
        }

        // setZonesChanged(false) below means later calls reuse the existing adapter and pages until the
        // flag is set again.
        if(this.app.isZonesChanged()) {
            this.pages = new ArrayList();
            Iterator zones = list.iterator();

            while(zones.hasNext()) {
                DetailInfo item = (DetailInfo)zones.next();
                this.pages.add(ZoneItemFragment.newInstance(item));
            }

            // With no stored zones, falls back to getDefaultZone(), or to a built-in default when
            // that is null, so the pager always has at least one page.
            if(this.pages.isEmpty()) {
                DetailInfo defaultZone = this.app.getDefaultZone();
                if(defaultZone == null) {
                    // default zone when nothing is stored
                    defaultZone = new DetailInfo();
                    defaultZone.setId(27);
                    defaultZone.setName("梦幻西游手游");
                    defaultZone.setImageUrlPrefix("http://zone.example/data/apps/ca/38/2015060410150456/");
                }

                this.pages.add(ZoneItemFragment.newInstance(defaultZone));
            }

            // The adapter is created once and later handed the new page list, so the pager keeps
            // the same adapter instance.
            if(this.adapter == null) {
                this.adapter = new FragmentListPagerAdapter(this.getChildFragmentManager(), this.pages);
            } else {
                this.adapter.setFragments(this.pages);
            }

            this.app.setZonesChanged(false);
        }

        this.zonePager.setAdapter(this.adapter);
        this.zonePager.setCurrentItem(index);
    }

    /**
     * Saves the current page's zone id so the next onResume() reopens that page. A
     * NullPointerException, for example when pages was never built, is swallowed and nothing is
     * saved.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            int position = this.zonePager.getCurrentItem();
            int id = ((DetailInfo)this.pages.get(position).getArguments().getSerializable("data")).getId();
            ((ThisApplication)this.getActivity().getApplication()).setCurrentZoneId(id);
        } catch (NullPointerException ignored) {
            ;
        }

    }
}
