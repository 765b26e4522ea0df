/*
 * Shows the zikr text over a chosen background and shares that composition as a PNG image. The
 * thumbnail strip calls back into onImageSelected, which swaps the background view and records its
 * resource id. The share menu item runs ShareImageTask. That task renders zikrLayout to a cached
 * file, wraps it in a FileProvider URI inside an ACTION_SEND intent, and opens a chooser under
 * request code 1000. onActivityResult logs a confirmed share and leaves the screen, while
 * onDestroy logs a cancellation only when sharing was never started. onCreate must fill zikr and
 * context before onViewCreated reads them.
 */
package com.evrovo.muzakkir.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.adapters.ImageChooserAdapter;
import com.evrovo.muzakkir.adapters.ImageChooserAdapter.OnImageSelectedListener;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.AppUtils;
import com.evrovo.muzakkir.utils.BackgroundImages;
import com.evrovo.muzakkir.utils.ClockSettings;
import com.evrovo.muzakkir.utils.DialogHelper;
import com.evrovo.muzakkir.views.AutoResizeTextView;
import com.evrovo.muzakkir.views.SpacingItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen that lets the user pick a background for the zikr text and share the composed layout as a
 * PNG image. The chosen background id is kept in backgroundResId, from the first background on.
 */
public class ShareZikrFragment extends Fragment
        implements OnImageSelectedListener {

    private static final String TAG = ShareZikrFragment.class.getSimpleName();

    private Zikr zikr;
    private Context context;

    private AutoResizeTextView zikrText;
    private RelativeLayout zikrLayout;
    private ImageView backgroundImage;
    private RecyclerView thumbsList;
    /**
     * Set once the share item is tapped and never cleared, so onDestroy can tell a screen left
     * without sharing from one left after sharing began.
     */
    private boolean sharingStarted;
    /**
     * Read in onActivityResult to turn the chosen background into its resource entry name for the
     * analytics event.
     */
    private int backgroundResId;

    public ShareZikrFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before setupThumbnails and onImageSelected, which both use the fields filled here.
     */
    private void bindViews(View view) {
        zikrText = (AutoResizeTextView) view.findViewById(R.id.fragment_share_tvZikr);
        backgroundImage = (ImageView) view.findViewById(R.id.fragment_share_imgZikrBg);
        thumbsList = (RecyclerView) view.findViewById(R.id.fragment_share_rvShareThumbs);
        zikrLayout = (RelativeLayout) view.findViewById(R.id.fragment_share_layoutZikrImg);
    }

    /**
     * The zikr travels in the arguments under "zikr", and onCreate reads it back from the same key.
     * Without it, zikr stays null and later dereferences fail.
     */
    public static ShareZikrFragment newInstance(Zikr zikr) {
        ShareZikrFragment fragment = new ShareZikrFragment();
        Bundle args = new Bundle();
        args.putParcelable("zikr", zikr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes this fragment as the adapter's listener, so tapping a thumbnail lands in
     * onImageSelected with that image's resource id.
     */
    private void setupThumbnails() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        thumbsList.setLayoutManager(layoutManager);
        float spacing = context.getResources().getDimension(R.dimen.spacing_normal);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration((int) spacing, 0,
                ClockSettings.getLanguage(context));
        thumbsList.addItemDecoration(itemDecoration);
        ImageChooserAdapter adapter = new ImageChooserAdapter(context, BackgroundImages.images, this);
        thumbsList.setAdapter(adapter);
    }

    private void shareZikr() {
        // Set before the task starts, so a share that later fails or is backed out of is still not
        // reported as cancelled.
        sharingStarted = true;
        new ShareImageTask().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "result code: " + resultCode);
        Log.d(TAG, "data: " + data);
        // 1000 is the request code of the share chooser
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "Done sharing");
                // Falls back to an empty name when the id has no resource entry, so the
                // confirmation event is still sent.
                String bgName = "";
                try {
                    bgName = context.getResources().getResourceEntryName(backgroundResId);
                } catch (Resources.NotFoundException ex) {
                    Log.e(TAG, "Failed to get background image resource name");
                }
                MyApplication.getInstance().sendEvent("Sharing zikr confirmed",
                        zikr.getId(), bgName);
            }
            // Runs for every result code under request 1000, so dismissing the chooser also closes
            // this screen.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            zikr = getArguments().getParcelable("zikr");
        }
        context = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves the share item as the only entry. Its id 1 is what onOptionsItemSelected matches.
        menu.clear();

        MenuItem item;
        item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.action_share);
        item.setIcon(R.drawable.ic_done);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onImageSelected(int resourceId) {
        backgroundResId = resourceId;
        backgroundImage.setImageResource(resourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_zikr, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy also fires after the pop in onActivityResult, and this flag keeps that path
        // from logging a cancellation.
        if (!sharingStarted) {
            MyApplication.getInstance().sendEvent("Sharing zikr cancelled",
                    zikr.getId(), "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // the share item added in onCreateOptionsMenu
            case 1:
                shareZikr();
                break;
            case android.R.id.home:
                getFragmentManager().popBackStack();
                break;
        }
        // Returns true even for ids matched by no case, marking every item as handled here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().sendScreen("Sharing View");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "Zikr id: " + zikr.getId());
        bindViews(view);
        setupThumbnails();
        zikrText.setText(zikr.getText(context));
        // Shows the first background and records it, as a tapped thumbnail would.
        onImageSelected(BackgroundImages.images.valueAt(0));
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground renders and saves the image and builds
     * the intent, and onPostExecute dismisses the dialog and then either opens the chooser or
     * shows an error. A null intent is the failure signal between the last two.
     */
    private class ShareImageTask extends AsyncTask<Void, Void, Intent> {
        private ProgressDialog progressDialog;

        @Override
        protected Intent doInBackground(Void... params) {
            // Renders the whole layout, so the image holds both the selected background and the
            // zikr text.
            Bitmap icon = AppUtils.captureView(zikrLayout);
            try {
                File cachePath = new File(context.getCacheDir(), "images");
                // The result of mkdirs is ignored. If the folder can't be made, the
                // FileOutputStream throws IOException, the task returns null and the error dialog
                // appears.
                cachePath.mkdirs();
                FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
                icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Rebuilds the same images/image.png path that was just written. FileProvider maps it
            // to a content URI only if the authority matches a provider configured for that
            // directory.
            File imagePath = new File(context.getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            Uri shareUri = FileProvider.getUriForFile(context,
                    "com.evrovo.muzakkir.fileprovider", newFile);

            if (shareUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Lets the app picked in the chooser read the content URI without any storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the provider, which derives it from the file extension,
                // here png.
                intent.setDataAndType(shareUri, context.getContentResolver().getType(shareUri));
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, "من خلال تطبيق" + context.getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "من خلال تطبيق #" + context.getResources().getString(R.string.app_name));
                return intent;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Intent intent) {
            super.onPostExecute(intent);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (intent != null) {
                // Request code 1000 must match the check in onActivityResult.
                startActivityForResult(
                        Intent.createChooser(intent, context.getResources().getString(R.string.label_shareVia)),
                        1000);
            } else {
                DialogHelper.showError(context, R.string.message_error,
                        R.string.message_sharing_failed);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogHelper.showProgress(context, R.string.message_sharing);
        }
    }
}
