/*
 * Main screen: a right-to-left layout with a navigation drawer that lists azkar categories plus
 * Settings and About, and a content container. The container shows either a category's azkar list
 * or a page pushed over it. The list is put in the container without a back-stack entry, while
 * settings, about and share pages are pushed onto the back stack. A back-stack listener resets the
 * title, drawer check and hamburger-or-arrow indicator to match the page on top. Picking a
 * category reloads its azkar and rebuilds the list, and the selected id, title and azkar are saved
 * across recreation.
 */
package com.evrovo.muzakkir.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.fragments.AboutAppFragment;
import com.evrovo.muzakkir.fragments.AzkarViewFragment;
import com.evrovo.muzakkir.fragments.SettingsFragment;
import com.evrovo.muzakkir.fragments.ShareZikrFragment;
import com.evrovo.muzakkir.fragments.ZikrViewFragment;
import com.evrovo.muzakkir.fragments.dialogs.RemindersDialogFragment;
import com.evrovo.muzakkir.models.Category;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.ActivityHelper;
import com.evrovo.muzakkir.utils.AppUtils;
import com.evrovo.muzakkir.utils.BackgroundImages;
import com.evrovo.muzakkir.utils.Preferences;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements AzkarViewFragment.OnZikrSelectedListener, SettingsFragment.OnAboutAppRequestListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View dimLayer;
    private Toolbar toolbar;

    private Context context = this;
    /**
     * Title of the shown category; the back-stack listener puts it back when the list returns to
     * the top.
     */
    private String currentTitle;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * True while the toolbar shows the up arrow with its click listener installed, so that
     * listener is set only once per switch to arrow mode.
     */
    private boolean backArrowShown = false;
    /**
     * True when AppUtils reports theme type 1. It selects category id 2 as the default instead of
     * id 1, and the alternate drawer colors.
     */
    private boolean darkMode;

    private List<Category> categories;

    /**
     * Menu item id of the current category, equal to the category id; it is checked in the drawer
     * again when the list returns.
     */
    private int selectedItemId;
    /**
     * Azkar of the current category. It comes first from the launching intent, then from a
     * category selection or the saved state. Every new list fragment is built from it, and sharing
     * falls back to its first entry.
     */
    private List<Zikr> azkarList;
    /**
     * Latest list fragment, kept current by the back-stack listener; the share action reads its
     * current page.
     */
    private AzkarViewFragment listFragment;

    /**
     * Categories go into group 1 with their own id as item id, so a selected id maps straight to a
     * category. Settings and About go into group 2 as ids 1000 and 1001, which the selection
     * listener tests before it treats an id as a category.
     */
    private void populateMenu(NavigationView navigationView) {

        Menu menu = navigationView.getMenu();

        for (Category c : categories) {
            MenuItem categoryItem = menu.add(1, c.getId(), 0, c.getTitle(context));
            categoryItem.setIcon(getCategoryIcon(c));
            // Checks the default category, matching the azkar the splash screen loaded: id 1
            // normally, id 2 in dark mode. For example, with darkMode true the id-2 item is
            // checked, and its title becomes both the toolbar title and currentTitle.
            if ((c.getId() == 1 && !darkMode) || (c.getId() == 2 && darkMode)) {
                categoryItem.setChecked(true);
                setTitle(categoryItem.getTitle());
                currentTitle = categoryItem.getTitle().toString();
                selectedItemId = categoryItem.getItemId();
            }
        }

        menu.add(2, 1000, 0, R.string.label_settings).setIcon(R.drawable.ic_settings);
        menu.add(2, 1001, 0, R.string.label_about_app).setIcon(R.drawable.ic_logo);
        // Both groups are checkable with exclusive checking, so at most one item per group is
        // checked.
        menu.setGroupCheckable(1, true, true);
        menu.setGroupCheckable(2, true, true);

        // Refresh the drawer's internal list so the new items are shown
        int childCount = navigationView.getChildCount();
        // Only ListView children are touched, and the cast chain expects a header-wrapped adapter
        // with a BaseAdapter inside.
        for (int i = 0; i < childCount; i++) {
            View v = navigationView.getChildAt(i);
            if (v != null && v instanceof ListView) {
                ((BaseAdapter) ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter())
                        .notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the chosen background image at once. After 500 ms it fades in the dim layer and swaps
     * the background for a bitmap built from the same resource.
     */
    private void showBackground() {
        final int res = BackgroundImages.getImageRes();
        drawerLayout.setBackgroundResource(res);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation an = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                dimLayer.startAnimation(an);
                Bitmap bitmap = c.a.a.a_2.a(BitmapFactory.decodeResource(getResources(), res), 50);
                BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                drawerLayout.setBackground(bd);
                dimLayer.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    private void loadCategories() {
        categories = Category.getAll(context);
    }

    /**
     * Maps a category id to its drawer icon. Ids 6 and 7 share one icon, and any id not listed
     * gets the app logo.
     */
    private int getCategoryIcon(Category c) {
        int icon;
        switch (c.getId()) {
            case 1:
                icon = R.drawable.ic_sunny;
                break;
            case 2:
                icon = R.drawable.ic_night;
                break;
            case 3:
                icon = R.drawable.holy_quran;
                break;
            case 4:
                icon = R.drawable.waking_up;
                break;
            case 5:
                icon = R.drawable.casual_t_shirt_;
                break;
            case 8:
                icon = R.drawable.wodoo2;
                break;
            case 9:
                icon = R.drawable.wodoo2_2;
                break;
            case 10:
                icon = R.drawable.enter_home;
                break;
            case 11:
                icon = R.drawable.exit_home;
                break;
            case 12:
                icon = R.drawable.walking_to_mosque;
                break;
            case 13:
                icon = R.drawable.mosque_3;
                break;
            case 14:
                icon = R.drawable.mosque_2;
                break;
            case 15:
                icon = R.drawable.after_prayer;
                break;
            case 16:
                icon = R.drawable.sleeping_bed;
                break;
            case 17:
                icon = R.drawable.plate_fork_and_knife;
                break;
            case 18:
                icon = R.drawable.mosque_1;
                break;
            case 19:
                icon = R.drawable.karb;
                break;
            case 20:
                icon = R.drawable.travel;
                break;
            case 21:
                icon = R.drawable.sayed_elesteghfar;
                break;
            case 22:
                icon = R.drawable.sunset;
                break;
            case 6:
            case 7:
                icon = R.drawable.toilet;
                break;
            case 23:
                icon = R.drawable.decision;
                break;
            default:
                icon = R.drawable.ic_logo;
        }

        return icon;
    }

    /**
     * Categories must be loaded before populateMenu reads them. The drawer toggle is created here,
     * so this must run before any call to setBackArrowEnabled.
     */
    private void setupDrawer() {
        // Dark mode swaps the item text color and icon tint for the blue/white selectors.
        if (darkMode) {
            navigationView.setItemTextColor(context.getResources().getColorStateList(R.color.selector_drawer_blue_white));
            navigationView.setItemIconTintList(context.getResources().getColorStateList(R.color.selector_drawer_blue_white_opacity));
        }

        loadCategories();

        populateMenu(navigationView);

        navigationView.setNavigationItemSelectedListener(navigationListener);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the hamburger indicator match the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Each main view is forced to right-to-left layout whatever the device locale.
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        dimLayer = findViewById(R.id.dim_layer);
        dimLayer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Pages shown this way go on the back stack, so Back or the toolbar arrow pops them and
     * returns to the page beneath.
     */
    private void showPage(int titleRes, Fragment page) {
        setBackArrowEnabled(true);
        setTitle(titleRes);
        replaceFragment(page, true, R.id.layoutContainer);
    }

    private void showCategory(String title) {

        // A null title keeps the current one; on first creation populateMenu set it to the default
        // category's title.
        if (title != null) {
            currentTitle = title;
            setTitle(title);
        }

        // The fresh list fragment is built from azkarList, so azkarList must already hold the new
        // category's azkar.
        listFragment = AzkarViewFragment.newInstance(azkarList);
        // Pages pushed over the old list are popped first. The list then replaces the container
        // without a back-stack entry, so it is the base page.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(listFragment, false, R.id.layoutContainer);
    }

    private void showRemindersDialog() {
        // The flag defaults to true, so the reminders dialog shows on the first launch only; after
        // that the flag is stored as false.
        if (Preferences.getBoolean("reminder_launch_flag", true, context)) {
            RemindersDialogFragment rdf = RemindersDialogFragment.newInstance();
            rdf.show(getSupportFragmentManager(), "RemindersDialogFragment");
            Preferences.putBoolean("reminder_launch_flag", false, context);
        }
    }

    /**
     * The drawer check moves back to the current category only when the list is on top. This
     * undoes the check placed on Settings or About when one of them was opened.
     */
    private void syncNavCheckedItem() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
        if (f != null && navigationView != null) {
            if (f instanceof AzkarViewFragment) {
                navigationView.setCheckedItem(selectedItemId);
            }
        }
    }

    /**
     * Passing true turns the hamburger into an up arrow whose click runs onBackPressed. Passing
     * false restores the hamburger and removes that click listener. It needs the action bar that
     * setupToolbar installs.
     */
    private void setBackArrowEnabled(boolean enabled) {
        if (enabled) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!backArrowShown) {
                drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                backArrowShown = true;
            }
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.setToolbarNavigationClickListener(null);
            backArrowShown = false;
        }
    }

    /**
     * Closes the drawer, ignores a tap on the item already checked, and checks the tapped item.
     * For example, tapping id 1000 pushes Settings onto the back stack. Tapping category id 5 logs
     * an analytics event, loads category 5's azkar, and replaces the list after popping any pushed
     * pages.
     */
    private NavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            drawerLayout.closeDrawers();
            // Returning early keeps a tapped category that is already shown from reloading its
            // list or logging another event.
            if (item.isChecked()) return true;
            navigationView.setCheckedItem(item.getItemId());
            switch (item.getItemId()) {
                case 1000:
                    showPage(R.string.label_settings, SettingsFragment.newInstance());
                    return true;
                case 1001:
                    showPage(R.string.label_about_app, AboutAppFragment.newInstance());
                    return true;
            }
            MyApplication.getInstance().sendEvent("Selected Category", item.getTitle().toString(), "");
            // Stored before showCategory, so syncNavCheckedItem checks this item again when the
            // list comes back.
            selectedItemId = item.getItemId();
            azkarList = Zikr.forCategory(item.getItemId(), context);
            showCategory(item.getTitle().toString());
            return true;
        }
    };

    @Override
    public void onShareRequested(Zikr zikr) {
        // Opens the share page for the given zikr over the current content, on the back stack.
        showPage(R.string.title_share_zikr, ShareZikrFragment.newInstance(zikr));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * The backStack flag decides whether Back can return to the previous content. commit is
     * asynchronous, so the new fragment may not be in the container yet when this returns.
     */
    protected void replaceFragment(Fragment fragment, boolean backStack, int container) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(container, fragment);
        if (backStack) ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onAboutAppRequested() {
        showPage(R.string.label_about_app, AboutAppFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only with the drawer closed does Back pop a page or
        // leave the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs after every back-stack change, and is also called directly from onCreate on restore. It
     * picks the title from the fragment now in the container. When the list is on top, it restores
     * the category title, checks the category again and hides the arrow. It also points
     * listFragment at the live list so sharing reads the right page.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
            if (f instanceof AzkarViewFragment) {
                listFragment = (AzkarViewFragment) f;
                if (currentTitle != null) {
                    setTitle(currentTitle);
                }
                syncNavCheckedItem();
                setBackArrowEnabled(false);
            } else if (f instanceof AboutAppFragment) {
                setTitle(R.string.label_about_app);
            } else if (f instanceof ShareZikrFragment) {
                setTitle(R.string.title_share_zikr);
            } else if (f instanceof SettingsFragment) {
                setTitle(R.string.label_settings);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        AppUtils.setup(true, this);

        darkMode = (AppUtils.getThemeType(context) == 1);

        // These three calls must run in this order: the toolbar is needed for the action bar and
        // the drawer toggle, and the toggle for setBackArrowEnabled below.
        findViews();
        setupToolbar();
        setupDrawer();

        // Must be set before showCategory(null) builds the first list from it; on restore the
        // saved list replaces it.
        azkarList = getIntent().getParcelableArrayListExtra("azkarList");

        // On recreation the fragment manager restores the existing fragment, so the list is added
        // only on first creation. The picked category, its title and azkar come from the saved
        // state, and the title and back arrow follow the page on top.
        if (savedInstanceState == null) {
            showCategory(null);
        } else {
            selectedItemId = savedInstanceState.getInt("selectedItemId");
            currentTitle = savedInstanceState.getString("currentTitle");
            azkarList = savedInstanceState.getParcelableArrayList("azkarList");
            // Any saved back-stack entry means a page sits over the list, so the arrow is shown.
            setBackArrowEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);
            backStackListener.onBackStackChanged();
        }

        // From here on, every push or pop updates the title, drawer check and indicator.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        ActivityHelper.setup(this);

        showBackground();

        // The style saved in Preferences is applied with force set to true, so its attributes
        // override those the activity theme already set.
        getTheme().applyStyle(Preferences.getStyle(context).getStyleRes(), true);

        showRemindersDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedItemId", selectedItemId);
        outState.putString("currentTitle", currentTitle);
        // The cast requires azkarList to be an ArrayList or null.
        outState.putParcelableArrayList("azkarList", (ArrayList<Zikr>) azkarList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the first zikr of the loaded list by default. If the list fragment's current page
        // is a ZikrViewFragment that holds a zikr, that zikr is shared instead. An analytics event
        // with its title is sent before the share page is pushed.
        if (item.getItemId() == R.id.action_share) {
            Zikr zikr = azkarList.get(0);

            if (listFragment != null && listFragment.getCurrentZikrFragment() != null) {
                Fragment f = listFragment.getCurrentZikrFragment();
                if (f instanceof ZikrViewFragment) {
                    zikr = ((ZikrViewFragment) f).getZikr();
                }
                if (zikr == null)
                    zikr = azkarList.get(0);
            }

            MyApplication.getInstance().sendEvent("Sharing zikr initiated", zikr.getTitle(), "Share button");

            showPage(R.string.title_share_zikr, ShareZikrFragment.newInstance(zikr));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
