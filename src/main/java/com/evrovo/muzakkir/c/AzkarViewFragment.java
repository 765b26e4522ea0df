package com.evrovo.muzakkir.c;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import b.i.a.d_2;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.adapters.ZikrPagerAdapter;
import com.evrovo.muzakkir.d.Zikr;
import com.evrovo.muzakkir.e.AppUtils;
import com.evrovo.muzakkir.e.ClockSettings;
import com.evrovo.muzakkir.e.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager over the azkar. When a zikr's repeats are done, it logs finishing a morning or evening
 * wird and moves one page on. The direction is mirrored for Arabic.
 */
public class AzkarViewFragment extends d_2 implements ZikrViewFragment.ZikrListener
{
    private static final String TAG = AzkarViewFragment.class.getSimpleName();

    private Context context;
    private OnZikrSelectedListener listener;
    private ViewPager viewPager;
    private ZikrPagerAdapter adapter;

    private List<Zikr> azkarList;

    public AzkarViewFragment() {
        // Required empty public constructor
    }

    private void setupAdapter()
    {
        // ascending order
        Collections.sort(azkarList, Zikr.COMPARATOR);
        // descending order
        Collections.reverse(azkarList);
        adapter = new ZikrPagerAdapter(p(), azkarList, context, this);
        viewPager.setAdapter(adapter);
        // For Arabic the pager opens on the last index, which holds the lowest-ordered zikr. For
        // example, five azkar start on page 4.
        if(ClockSettings.getLanguage(context).equals("ar"))
            viewPager.setCurrentItem(azkarList.size() - 1);
    }

    private void bindViews(View view)
    {
        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
    }

    public static AzkarViewFragment newInstance(List<Zikr> azkar)
    {
        AzkarViewFragment fragment = new AzkarViewFragment();
        Bundle args = new Bundle();
        // The cast needs an ArrayList. Any other List type throws ClassCastException here.
        args.putParcelableArrayList("azkarList", (ArrayList<? extends Parcelable>) azkar);
        fragment.Z0(args);
        return fragment;
    }

    @Override
    public void V(Context context) {
        super.V(context);
        try{
            // The host activity must implement OnZikrSelectedListener, or attaching fails.
            listener = (OnZikrSelectedListener)context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        // Without arguments, azkarList stays null.
        if(o() != null)
            azkarList = o().getParcelableArrayList("azkarList");
        context = j();
    }

    public interface OnZikrSelectedListener
    {
        void onShareRequested(Zikr zikr);
    }

    @Override
    public void onShareRequested(Zikr zikr)
    {
        // listener is nulled in g0, so share requests after that are dropped.
        if(listener != null)
            listener.onShareRequested(zikr);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void g0() {
        super.g0();
        listener = null;
    }

    @Override
    public void s0() {
        super.s0();
        // track application entry
        MyApplication.getInstance().sendScreen("Main Azkar View");
    }

    @Override
    public void onRepeatsCompleted(Zikr zikr)
    {
        Log.d(TAG, "zikr count finished: swipe to next zikr");
        // check if this is morning or evening wird
        if (zikr.getTypeId() == 1 || zikr.getTypeId() == 2) {
            // if this is the last morning/evening zikr
            if(viewPager.getCurrentItem() == (ClockSettings.getLanguage(context).equals("ar") ? 0 : azkarList.size() - 1)) {
                String actionName = zikr.getTypeId() == 1 ? "Morning" :
                        "Evening";
                MyApplication.getInstance().sendEvent("Finished reading wird", actionName, "");
                Log.i(TAG, "Finished reading wird");
            }
        }
        // Vibrates only for azkar with more than one repeat. The preference defaults to on.
        if(zikr.getRepeat() > 1 && Preferences.getBoolean("vibration_flag", true, context))
            AppUtils.vibrate(context);
        // Steps one page in reading direction: backwards for Arabic, forwards otherwise.
        if(ClockSettings.getLanguage(context).equals("ar"))
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void w0(View view, Bundle savedInstanceState)
    {
        super.w0(view, savedInstanceState);
        bindViews(view);
        setupAdapter();
    }

    public d_2 getCurrentZikrFragment()
    {
        // adapter is set in setupAdapter, so this must not be called before the view has been set
        // up.
        return adapter.getFragment(viewPager.getCurrentItem());
    }
}
