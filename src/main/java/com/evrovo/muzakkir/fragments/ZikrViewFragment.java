/*
 * Shows one zikr with a countdown of its remaining repeats and reports progress to a host-supplied
 * ZikrListener. Each tap on the layout lowers the count shown; reaching zero raises
 * onRepeatsCompleted. A long press logs an analytics event and raises onShareRequested. When no
 * listener is set, both callbacks are skipped and taps only update the counter.
 */
package com.evrovo.muzakkir.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.views.AutoResizeTextView;

public class ZikrViewFragment extends Fragment {

    private Context context;
    private AutoResizeTextView zikrText;
    private TextView repCountView;
    private Zikr zikr;
    private RelativeLayout mainLayout;
    private TextView repLabelView;
    private ZikrListener listener;
    private int repeatCount;

    public ZikrViewFragment() {
        // Required empty public constructor
    }

    private void bindViews(View fragmentView) {
        mainLayout = (RelativeLayout) fragmentView.findViewById(R.id.view_zikr_mainLayout);
        zikrText = (AutoResizeTextView) fragmentView.findViewById(R.id.view_zikr_tvText);
        repCountView = (TextView) fragmentView.findViewById(R.id.view_zikr_tvRepCount);
        repLabelView = (TextView) fragmentView.findViewById(R.id.view_zikr_tvRepLabel);
    }

    public static ZikrViewFragment newInstance(Zikr zikr) {
        ZikrViewFragment fragment = new ZikrViewFragment();
        Bundle args = new Bundle();
        args.putParcelable("zikr", zikr);
        fragment.setArguments(args);
        return fragment;
    }

    private void setClickListeners() {
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is parsed back from the displayed text, so the TextView is the real
                // counter. With "2" shown, a tap shows "1". The next tap computes 0, leaves "1" on
                // screen and calls the listener, and any further tap does the same again.
                repeatCount = Integer.parseInt(repCountView.getText().toString());
                repeatCount--;
                if (repeatCount > 0) {
                    repCountView.setText(String.format("%d", repeatCount));
                } else if (listener != null) {
                    listener.onRepeatsCompleted(zikr);
                }
            }
        });
        mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MyApplication.getInstance().sendEvent("Sharing zikr initiated",
                        zikr.getId(), "Long press");
                if (listener != null) {
                    listener.onShareRequested(zikr);
                }
                return true;
            }
        });
    }

    /**
     * Counts 1 and 2 get their own strings. Any other value, 0 included, is inserted into the
     * repeat_multiple format string.
     */
    private void updateRepeatLabel(int repeatCount) {
        switch (repeatCount) {
            case 1:
                repLabelView.setText(R.string.repeat_once);
                break;
            case 2:
                repLabelView.setText(R.string.repeat_twice);
                break;
            default:
                repLabelView.setText(String.format(
                        context.getResources().getString(R.string.repeat_multiple), repeatCount));
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            zikr = getArguments().getParcelable("zikr");
        }
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_zikr, container, false);
        bindViews(view);
        setClickListeners();
        // Only an initial value: the click handler replaces it with the parsed text on every tap.
        repeatCount = zikr.getRepeatCount();
        zikrText.setText(zikr.getText(context));
        zikrText.setShadowLayer(4, 1, 2, context.getResources().getColor(R.color.text_shadow));
        repCountView.setText(String.format("%d", zikr.getRepeatCount()));
        updateRepeatLabel(zikr.getRepeatCount());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("list", repeatCount);
    }

    /**
     * Get the represented Zikr object
     * @return The Zikr object
     */
    public Zikr getZikr() {
        return zikr;
    }

    public void setListener(ZikrListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host that shows this fragment and registered through setListener.
     */
    public interface ZikrListener {
        void onShareRequested(Zikr zikr);
        void onRepeatsCompleted(Zikr zikr);
    }
}
