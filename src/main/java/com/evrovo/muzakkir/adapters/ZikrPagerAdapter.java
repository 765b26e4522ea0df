/*
 * Pager adapter that creates one ZikrViewFragment per zikr, each wired to the shared listener, and
 * tracks the attached fragments by position. instantiateItem records a fragment and destroyItem
 * drops it. getFragment therefore returns the live page at a position, or null once the pager has
 * released it.
 */
package com.evrovo.muzakkir.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evrovo.muzakkir.fragments.ZikrViewFragment;
import com.evrovo.muzakkir.models.Zikr;

import java.util.List;

public class ZikrPagerAdapter extends FragmentStatePagerAdapter {
    private List<Zikr> items;
    /**
     * Holds only the pages the pager keeps alive, so positions outside its retained range are
     * absent.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private ZikrViewFragment.ZikrListener listener;

    public ZikrPagerAdapter(FragmentManager supportFragmentManager, List<Zikr> items, Context context, ZikrViewFragment.ZikrListener listener) {
        super(supportFragmentManager);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
        // Called by the base class when it needs a new fragment for position i, and each one gets
        // the shared listener.
        ZikrViewFragment fragment = ZikrViewFragment.newInstance(items.get(i));
        fragment.setListener(listener);
        return fragment;
    }

    public Fragment getFragment(int pos) {
        return fragments.get(pos);
    }

}
