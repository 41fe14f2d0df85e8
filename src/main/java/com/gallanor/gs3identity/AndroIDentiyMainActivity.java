package com.gallanor.gs3identity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BottomNavigationListener;
import unnamed.DrawerToggle;
import unnamed.MainActivityStartRunnable;
import unnamed.NavigationDrawerListener;

/**
 * The launcher activity: toolbar, side drawer, bottom bar and the screen container.
 */
public class AndroIDentiyMainActivity extends AppCompatActivity {

    public static AndroIDentiyMainActivity currentInstance;

    /** The drawer toggle, which also holds the toolbar's navigation button. */
    public DrawerToggle drawerToggle;
    public boolean hasBottomBar;
    public BottomNavigationView bottomBar;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View loadingView;
    private Menu drawerMenu;
    private int checkedItemId;
    private int selectedId;

    /** Bottom bar items and the drawer items of the same screens, in the same order. */
    private static final int[] BOTTOM_ITEMS = {R.id.bottom_identity, R.id.bottom_device_info,
            R.id.bottom_root_check, R.id.bottom_apps, R.id.bottom_play_status};
    private static final int[] DRAWER_ITEMS = {R.id.nav_identity, R.id.nav_device_info,
            R.id.nav_root_check, R.id.nav_apps, R.id.nav_play_status};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        AppUtils.context = getApplicationContext();
        AppSettings.setAppContext(getApplicationContext());
        AppSettings.loadFromPrefs(this);
        AppSettings.incrementAppStarts();
        AppSettings.save();
        setContentView(R.layout.activity_main);
        startDeviceInfo();
        new Handler().post(new MainActivityStartRunnable(this));
        startPurchaseCheck();
    }

    public void initializeViews() {
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new DrawerToggle(this, drawerLayout, toolbarView);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        bottomBar = (BottomNavigationView) findViewById(R.id.bottom_bar);
        bottomBar.setItemIconTintList(null); // each item shows its own colour
        hasBottomBar = bottomBar != null;
        bottomBar.setVisibility(AppSettings.isShowBottomBar() ? View.VISIBLE : View.GONE);
        loadingView = findViewById(R.id.loading_view);
        navigationView.setNavigationItemSelectedListener(new NavigationDrawerListener(this));
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationListener(this));
    }

    /**
     * Shows the first drawer screen.
     */
    public void showStartScreen() {
        navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
    }

    /**
     * Replaces the shown screen. A screen opened with arguments (a detail screen) goes on the
     * back stack, so that back returns to the screen it came from.
     */
    public void showFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment);
        if (args != null) transaction.addToBackStack(null);
        transaction.commit();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** A screen's title set through setTitle also goes to the toolbar. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    public DrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static Menu drawerMenu(AndroIDentiyMainActivity activity) {
        return activity.drawerMenu;
    }

    public static void setDrawerMenu(AndroIDentiyMainActivity activity, Menu menu) {
        activity.drawerMenu = menu;
    }

    public static int checkedItemId(AndroIDentiyMainActivity activity) {
        return activity.checkedItemId;
    }

    public static void checkedItemId(AndroIDentiyMainActivity activity, int itemId) {
        activity.checkedItemId = itemId;
    }

    public static int getSelectedId(AndroIDentiyMainActivity activity) {
        return activity.selectedId;
    }

    public static void setSelectedId(AndroIDentiyMainActivity activity, int itemId) {
        activity.selectedId = itemId;
        activity.checkDrawerItem(itemId);
    }

    /**
     * Shows the bottom item of the screen now shown checked, or none for -1 (a drawer-only
     * screen), without calling the bottom bar's listener again.
     */
    public static void checkBottomItem(AndroIDentiyMainActivity activity, int bottomItemId) {
        activity.selectedId = bottomItemId;
        Menu menu = activity.bottomBar.getMenu();
        // not exclusive while the items are set, so that each one takes its own state
        menu.setGroupCheckable(0, true, false);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(menu.getItem(i).getItemId() == bottomItemId);
        }
        menu.setGroupCheckable(0, bottomItemId > 0, true);
        activity.checkDrawerItem(bottomItemId);
    }

    /** Checks the drawer item of the bottom item's screen. */
    private void checkDrawerItem(int bottomItemId) {
        for (int i = 0; i < BOTTOM_ITEMS.length; i++) {
            if (BOTTOM_ITEMS[i] == bottomItemId) {
                checkedItemId = DRAWER_ITEMS[i];
                navigationView.setCheckedItem(checkedItemId);
            }
        }
    }

    public static View loadingView(AndroIDentiyMainActivity activity) {
        return activity.loadingView;
    }

    public static NavigationView navigationView(AndroIDentiyMainActivity activity) {
        return activity.navigationView;
    }

    public static BottomNavigationView bottomBar(AndroIDentiyMainActivity activity) {
        return activity.bottomBar;
    }

    /** The bundled device database, loaded once at start. */
    public static unnamed.DeviceDatabase deviceDatabase;
    /** The last lookup's matches (null before the first lookup). */
    public static java.util.List<unnamed.DeviceInfo> itemList;
    public static unnamed.TelephonyHelper telephonyHelper;
    private boolean cameraPermissionAsked;

    private android.opengl.GLSurfaceView glView;

    /** Whether the GL surface that reads the GPU strings is still shown. */
    public static boolean isGlViewShown(AndroIDentiyMainActivity activity) {
        return activity.glView != null && activity.glView.isShown();
    }

    public static View glView(AndroIDentiyMainActivity activity) {
        return activity.glView;
    }

    /**
     * Loads the device database and puts the GPU-reading surface into its holder. Called from
     * onCreate once the layout is set.
     */
    private void startDeviceInfo() {
        if (deviceDatabase == null) deviceDatabase = new unnamed.DeviceDatabase(this);
        telephonyHelper = new unnamed.TelephonyHelper(getApplicationContext());
        glView = new android.opengl.GLSurfaceView(this);
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(new unnamed.GlInfoRenderer(this));
        ((android.widget.LinearLayout) findViewById(R.id.tv_below_ad_view_too_place_glvw)).addView(glView);
    }

    /**
     * Whether the camera rows can be read. Without the CAMERA permission it offers, once per run,
     * the dialog that requests it.
     */
    public boolean canAccessCameras() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED)
            return true;
        if (!cameraPermissionAsked) {
            cameraPermissionAsked = true;
            unnamed.AlertDialogFragment dialog = unnamed.AlertDialogFragment.newInstance(this, 41437)
                    .setTitleRes(R.string.camera_permission_title)
                    .setMessage(getString(R.string.camera_permission_message))
                    .setPositiveButtonRes(R.string.camera_permission_button);
            dialog.listener = new unnamed.CameraPermissionCallback(this);
            dialog.show();
        }
        return false;
    }

    /**
     * Rebuilds the shown device report once camera access is granted, so that its camera rows
     * appear. Called after the CAMERA request is sent and again with its result (41437).
     */
    public static void refreshDeviceReport(AndroIDentiyMainActivity activity) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                != android.content.pm.PackageManager.PERMISSION_GRANTED)
            return;
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (shown instanceof unnamed.DeviceInfoFragment) ((unnamed.DeviceInfoFragment) shown).refreshDeviceInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 41437) refreshDeviceReport(this);
    }

    /** The in-app billing helper; DonateFragment starts purchases through it. */
    public unnamed.BillingHelper billingHelper;
    private boolean billingReady;
    /** Whether the user has donated (premium): the stored state until the store answers. */
    private boolean donated;
    /** The premium state applied to the screen, null before the first. */
    private Boolean appliedDonation;
    private int setupRetries;
    private com.google.android.gms.ads.AdView adView;
    private String iabClientId;

    /** Applies the stored premium state once the views are up, then asks the store what the user owns. */
    private void startPurchaseCheck() {
        donated = AppSettings.isDonated();
        new Handler().post(() -> applyDonation(donated));
        startBillingSetup();
    }

    private void startBillingSetup() {
        billingHelper = new unnamed.BillingHelper(this);
        billingHelper.startSetup(new unnamed.BillingSetupListener(this));
    }

    public static String getTagPrefix() {
        return AndroIDentiyMainActivity.class.getSimpleName();
    }

    public static void setBillingReady(AndroIDentiyMainActivity activity, boolean ready) {
        activity.billingReady = ready;
    }

    /** Asks the store what the user owns; InventoryListener sets and applies the premium state. */
    public static void itemList(AndroIDentiyMainActivity activity) {
        activity.billingHelper.queryInventoryAsync(new unnamed.InventoryListener(activity));
    }

    public static void disposeHelper(AndroIDentiyMainActivity activity) {
        activity.billingHelper.dispose();
    }

    /** Sets billing up again a minute after a failed setup, at most three times. */
    public static void retrySetup(final AndroIDentiyMainActivity activity) {
        if (activity.setupRetries++ < 3) {
            new Handler().postDelayed(() -> {
                if (!activity.isDestroyed()) activity.startBillingSetup();
            }, 60000L);
        }
    }

    public static void setDonated(AndroIDentiyMainActivity activity, boolean donated) {
        activity.donated = donated;
    }

    /** The donated flag (despite the name, ads are shown when it is false). */
    public static boolean adsAllowed(AndroIDentiyMainActivity activity) {
        return activity.donated;
    }

    /**
     * Shows the premium state when it differs from the one shown: a donor gets MainSetupTask (no
     * banner, no Donate entry, the premium message), anyone else the banner.
     */
    public void applyDonation(boolean donated) {
        if (appliedDonation != null && appliedDonation == donated) return;
        appliedDonation = donated;
        if (donated) new unnamed.MainSetupTask(this).run();
        else setupAdViews(this);
    }

    /** After a purchase: asks the store again what the user owns, which grants the premium state. */
    public void refreshDonated(boolean purchased) {
        if (purchased && billingReady) itemList(this);
    }

    /** This install's id, sent with a purchase as its developer payload and checked when it comes back. */
    public String getIabClientId() {
        if (iabClientId == null) {
            android.content.SharedPreferences prefs = getSharedPreferences("billing", MODE_PRIVATE);
            iabClientId = prefs.getString("iabClientId", null);
            if (iabClientId == null) {
                iabClientId = java.util.UUID.randomUUID().toString();
                prefs.edit().putString("iabClientId", iabClientId).apply();
            }
        }
        return iabClientId;
    }

    /** The store's purchase screen answers the request DonateFragment started (49374). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode == 49374 && billingHelper.handleActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        billingHelper.dispose();
        super.onDestroy();
    }

    /** Loads the banner for a user who has not donated; MainAdListener shows it once an ad loads. */
    public static void setupAdViews(AndroIDentiyMainActivity activity) {
        if (activity.donated) return;
        setAdView(activity, (com.google.android.gms.ads.AdView) activity.findViewById(R.id.ll_ad_view));
        adView(activity).setAdListener(new unnamed.MainAdListener(activity, new unnamed.DelayedAdBlockCheck(activity)));
        adView(activity).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public static void setAdView(AndroIDentiyMainActivity activity, com.google.android.gms.ads.AdView adView) {
        activity.adView = adView;
    }

    /** The banner view. */
    public static com.google.android.gms.ads.AdView adView(AndroIDentiyMainActivity activity) {
        return activity.adView;
    }

    /**
     * Whether the apps list runs in its compact mode, which is the narrow screens' layout.
     */
    public boolean isCompactMode() {
        return getResources().getBoolean(R.bool.compact_mode);
    }
}
