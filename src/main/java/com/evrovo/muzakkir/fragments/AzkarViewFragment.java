/*
 * Shows a list of Zikr items as swipeable pages. newInstance packs the list into the arguments,
 * onCreate reads it back, and onViewCreated binds the ViewPager and builds the adapter. Child
 * pages call back through ZikrListener: a share request is passed on to the host activity, which
 * must implement OnZikrSelectedListener, and finishing a zikr's repeats moves the pager one page
 * on. For Arabic the list is reversed and the pager starts at its last index, so moving forward
 * means a lower index.
 */
package com.evrovo.muzakkir.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.adapters.ZikrPagerAdapter;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.AppUtils;
import com.evrovo.muzakkir.utils.ClockSettings;
import com.evrovo.muzakkir.utils.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AzkarViewFragment extends Fragment implements ZikrViewFragment.ZikrListener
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

    /**
     * Example with three items sorted A, B, C: for Arabic the list becomes C, B, A and the pager
     * opens at index 2, which is A. Either way, the user starts on the first zikr.
     */
    private void setupAdapter()
    {
        // ascending order
        Collections.sort(azkarList, Zikr.COMPARATOR);
        // descending order for Arabic, whose pages run right to left
        if(ClockSettings.isArabic(context))
            Collections.reverse(azkarList);
        adapter = new ZikrPagerAdapter(getChildFragmentManager(), azkarList, context, this);
        viewPager.setAdapter(adapter);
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
        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("azkarList", (ArrayList<? extends Parcelable>) azkar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Throws when the host activity does not implement OnZikrSelectedListener, so the
            // fragment fails as soon as it is attached.
            listener = (OnZikrSelectedListener)context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments azkarList stays null and setupAdapter cannot sort it; newInstance
        // always sets them.
        if(getArguments() != null)
            azkarList = getArguments().getParcelableArrayList("azkarList");
        context = getActivity();
    }

    public interface OnZikrSelectedListener
    {
        void onShareRequested(Zikr zikr);
    }

    @Override
    public void onShareRequested(Zikr zikr)
    {
        // listener is nulled in onDetach, so share requests after that are dropped.
        if(listener != null)
            listener.onShareRequested(zikr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // track application entry
        MyApplication.getInstance().sendScreen("Main Azkar View");
    }

    @Override
    public void onRepeatsCompleted(Zikr zikr)
    {
        // Called by a child page after its zikr's repeat count is reached.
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
        // Vibrates only for a zikr repeated more than once, and only while the vibration
        // preference is on (it defaults to true).
        if(zikr.getRepeatCount() > 1 && Preferences.getBoolean("vibration_flag", true, context))
            AppUtils.vibrate(context);
        // Moves one page in reading direction, which is a lower index for Arabic because of the
        // reversed list.
        if(ClockSettings.getLanguage(context).equals("ar"))
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupAdapter();
    }

    /**
     * Only valid after onViewCreated, since that is where adapter is created.
     */
    public Fragment getCurrentZikrFragment()
    {
        return adapter.getFragment(viewPager.getCurrentItem());
    }
}
