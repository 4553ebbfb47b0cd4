/*
 * One page of the welcome pager: it shows the image chosen by the index argument and a button
 * whose WelcomeButtonListener records that the first run is over, starts MainActivity and finishes
 * the welcome activity.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrinor.shouyouhelper.R;

public class WelcomePageFragment extends Fragment {
    /**
     * Only indexes 0 to 2 are valid; any other index argument makes onCreateView() throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] welcomeImages = new int[]{R.mipmap.welcome1, R.mipmap.welcome2, R.mipmap.welcome3};

    /**
     * Stores the page index in the arguments bundle, where onCreateView reads it back when the view is
     * built.
     */
    public static WelcomePageFragment newInstance(int index) {
        WelcomePageFragment fragment = new WelcomePageFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment not created through newInstance() has no arguments here.
        int index = this.getArguments().getInt("index");
        View root = inflater.inflate(R.layout.item_nav2, container, false);
        ((ImageView) root.findViewById(R.id.imgNav)).setImageResource(this.welcomeImages[index]);
        root.findViewById(R.id.btnOK).setOnClickListener(new WelcomeButtonListener(this));
        return root;
    }
}
