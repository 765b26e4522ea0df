/*
 * Shows an about screen with four contact buttons. Each click first reports an analytics event
 * through MyApplication, then uses AppUtils to open a web page or start an email. The listeners
 * are fields created along with the fragment. onViewCreated looks up the buttons and then attaches
 * the listeners, and they read the context that onCreate stored. The fragment clears the options
 * menu, so no host menu items show while it is visible.
 */
package com.evrovo.muzakkir.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.utils.AppUtils;

public class AboutAppFragment extends Fragment
{
    private Button facebookButton, twitterButton, instagramButton, emailButton;
    private Context context;

    /**
     * This and the other social-page listeners follow the same order: log the event, then open the
     * page through AppUtils with the stored context.
     */
    private View.OnClickListener facebookListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyApplication.getInstance().sendEvent("Facebook page visited", "", "");
            AppUtils.openUrl("https://www.facebook.com/SampleApp", context);
        }
    };

    private View.OnClickListener twitterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyApplication.getInstance().sendEvent("Twitter profile visited", "", "");
            AppUtils.openUrl("https://twitter.com/SampleApp", context);
        }
    };

    private View.OnClickListener instagramListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyApplication.getInstance().sendEvent("Instagram profile visited", "", "");
            AppUtils.openUrl("https://www.instagram.com/SampleApp/", context);
        }
    };

    private View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyApplication.getInstance().sendEvent("Email button tapped", "", "");
            // Only the recipient address is given; the two null arguments leave the remaining
            // email fields unset.
            AppUtils.sendEmail("contact@mail.example", null, null, context);
        }
    };

    /**
     * All four ids must exist in fragment_about_app, or setListeners will fail on a null button.
     */
    private void bindViews(View view)
    {
        facebookButton = (Button)view.findViewById(R.id.fragment_aboutApp_btnFacebook);
        twitterButton = (Button)view.findViewById(R.id.fragment_aboutApp_btnTwitter);
        instagramButton = (Button)view.findViewById(R.id.fragment_aboutApp_btnInstagram);
        emailButton = (Button)view.findViewById(R.id.fragment_aboutApp_btnEmail);
    }

    public AboutAppFragment() {
        // Required empty public constructor
    }

    public static AboutAppFragment newInstance()
    {
        return new AboutAppFragment();
    }

    private void setListeners()
    {
        facebookButton.setOnClickListener(facebookListener);
        twitterButton.setOnClickListener(twitterListener);
        instagramButton.setOnClickListener(instagramListener);
        emailButton.setOnClickListener(emailListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listeners read this field when they fire, which is only after onCreate has set
        // it.
        context = getActivity();
        // Without this call, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before the super call removes items the host activity added, so this screen
        // shows an empty menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_app, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // track application entry
        MyApplication.getInstance().sendScreen("About App");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setListeners();
    }
}
