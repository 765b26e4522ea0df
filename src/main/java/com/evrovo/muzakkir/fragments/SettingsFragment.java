/*
 * Builds a settings screen for reminders, font size, vibration, sharing and an about-app link.
 * onAttach stores the host activity as OnAboutAppRequestListener, and onDetach clears it.
 * onViewCreated binds the views, attaches the listeners, then restores the switch and the spinner
 * from Preferences. A new font size is saved and the app restarts through SplashActivity with its
 * task cleared, so every screen is rebuilt. The reminders button opens a RemindersDialogFragment
 * in the child fragment manager.
 */
package com.evrovo.muzakkir.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import androidx.fragment.app.Fragment;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.activities.SplashActivity;
import com.evrovo.muzakkir.fragments.dialogs.RemindersDialogFragment;
import com.evrovo.muzakkir.utils.FontSize;
import com.evrovo.muzakkir.utils.Preferences;

public class SettingsFragment extends Fragment
{
    private Button remindersButton, fontSizeButton, aboutAppButton, appLangButton, shareAppButton;
    private Spinner fontSpinner;
    private SwitchCompat vibrationSwitch;
    private Context context;
    private OnAboutAppRequestListener listener;

    /**
     * selectionCount skips the first callback, which the spinner fires for the selection made in
     * setupFontSpinner. Only later choices by the user save a size and restart.
     */
    private AdapterView.OnItemSelectedListener fontSizeListener = new AdapterView.OnItemSelectedListener() {
        int selectionCount = 0;
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(selectionCount >= 1)
            {
                int newPos = parent.getSelectedItemPosition();
                // The spinner position is used as a FontSize ordinal, so the entries of
                // arr_fontSize must be in the same order as the enum.
                FontSize fontSize = FontSize.values()[newPos];
                // Picking the size already stored does nothing, which avoids a needless restart.
                if(Preferences.getFontSize(context).getSize() != fontSize.getSize())
                {
                    // track user event action
                    MyApplication.getInstance().sendEvent("Changed font size", fontSize.name(), "");
                    Preferences.setFontSize(fontSize, context);
                    restartApp();
                }
            }
            selectionCount++;
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    private View.OnClickListener remindersListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // track user event action
            MyApplication.getInstance().sendEvent("Initiated adjusting reminders", "", "");
            showRemindersDialog();
        }
    };

    private View.OnClickListener fontSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plain button opens the spinner's dropdown, so the spinner works as a hidden
            // picker.
            fontSpinner.performClick();
        }
    };

    private View.OnClickListener aboutAppListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // listener is nulled in onDetach, so taps after that do nothing.
            if(listener != null)
                listener.onAboutAppRequested();
        }
    };

    private View.OnClickListener appLangListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private CompoundButton.OnCheckedChangeListener vibrationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // setChecked in onViewCreated runs after this listener is attached, so it writes the stored value
            // back unchanged.
            Preferences.putBoolean("vibration_flag", isChecked, context);
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // track user event action
            MyApplication.getInstance().sendEvent("Sharing app initiated", "", "");
            // Offers the app's share message with a store link as plain text through the system
            // chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.message_share_app)
                    + " https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent,
                    context.getResources().getString(R.string.label_shareVia)));
        }
    };

    private void bindViews(View view)
    {
        remindersButton = (Button)view.findViewById(R.id.fragment_settings_btnReminders);
        fontSizeButton = (Button)view.findViewById(R.id.fragment_settings_btnFontSize);
        aboutAppButton = (Button)view.findViewById(R.id.fragment_settings_btnAboutApp);
        appLangButton = (Button)view.findViewById(R.id.fragment_settings_btnAppLang);
        shareAppButton = (Button)view.findViewById(R.id.fragment_settings_btnShareApp);
        fontSpinner = (Spinner)view.findViewById(R.id.fragment_settings_spinnerFont);
        vibrationSwitch = (SwitchCompat)view.findViewById(R.id.fragment_settings_switchVibration);
    }

    public SettingsFragment()
    {
        // Required empty public constructor
    }

    public static SettingsFragment newInstance()
    {
        return new SettingsFragment();
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the existing activities, so the app starts again
     * from the splash screen with the new font size. context must be the host Activity for the
     * cast to succeed.
     */
    private void restartApp()
    {
        Intent i = new Intent(context, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        ((Activity)context).finish();
    }

    private void setListeners()
    {
        remindersButton.setOnClickListener(remindersListener);
        fontSizeButton.setOnClickListener(fontSizeClickListener);
        aboutAppButton.setOnClickListener(aboutAppListener);
        appLangButton.setOnClickListener(appLangListener);
        shareAppButton.setOnClickListener(shareListener);
        vibrationSwitch.setOnCheckedChangeListener(vibrationListener);
    }

    private void setupFontSpinner()
    {
        // The option strings come from arr_fontSize, whose order matches FontSize ordinals as
        // noted above.
        String[] fontOptions = context.getResources().getStringArray(R.array.arr_fontSize);
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(context,
                R.layout.simple_spinner_item, fontOptions);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        // The stored size is selected while no listener is attached, and the listener is attached
        // afterwards.
        fontSpinner.setOnItemSelectedListener(null);
        // Works together with selectionCount in fontSizeListener, so that restoring the stored
        // size does not save it again or restart the app.
        fontSpinner.setSelection(Preferences.getFontSize(context).ordinal());
        fontSpinner.setOnItemSelectedListener(fontSizeListener);
    }

    private void showRemindersDialog()
    {
        RemindersDialogFragment dialogFragment = RemindersDialogFragment.newInstance();
        dialogFragment.show(getChildFragmentManager(), "RemindersDialogFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws when the host activity does not implement OnAboutAppRequestListener, so the
            // about-app link always has a receiver while the fragment is attached.
            listener = (OnAboutAppRequestListener)context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and can clear the host's menu items.
        setHasOptionsMenu(true);
        context = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before the super call leaves the settings screen with no menu items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setListeners();
        // Restores the stored vibration flag, which defaults to on, the same default
        // AzkarViewFragment uses.
        vibrationSwitch.setChecked(Preferences.getBoolean("vibration_flag", true, context));
        setupFontSpinner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // track application entry
        MyApplication.getInstance().sendScreen("Settings");
    }

    /**
     * Implemented by the host activity and called when the about-app button is tapped.
     */
    public interface OnAboutAppRequestListener
    {
        void onAboutAppRequested();
    }
}
