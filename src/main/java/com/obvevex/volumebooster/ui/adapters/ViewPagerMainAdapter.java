/*
 * Supplies a ViewPager with fragments in the order addFragment received them. The page count is
 * the list size and getItem returns the fragment at that index, so fragments need to be added
 * before the pager asks for pages.
 */
package com.obvevex.volumebooster.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerMainAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> listFragmentAdapter = new ArrayList<>();

    public void addFragment(Fragment fm){
        listFragmentAdapter.add(fm);
    }

    public ViewPagerMainAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return listFragmentAdapter.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return listFragmentAdapter.get(position);
    }

}
