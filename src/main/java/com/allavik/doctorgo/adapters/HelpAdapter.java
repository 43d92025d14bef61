/*
 * Gives a view pager one HelpFragment per HelpPage constant, in enum order, with each page's image
 * and message resource ids set as the fragment's arguments.
 */
package com.allavik.doctorgo.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import app.core.HelpFragment;
import app.core.HelpPage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class HelpAdapter extends FragmentPagerAdapter {


    public HelpAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return HelpPage.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        HelpPage element = HelpPage.values()[position];

        HelpFragment fragment = new HelpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", element.imageRes);
        // A page with no message gets -1 under "message", so the key is present for every page.
        if (element.messageRes != null) {
            bundle.putInt("message", element.messageRes);
        } else {
            bundle.putInt("message", -1);
        }

        fragment.setArguments(bundle);

        return fragment;
    }
}
