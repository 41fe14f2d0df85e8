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

import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.BatteryFragment;
import unnamed.DrawerToggle;
import unnamed.MainActivityStartRunnable;

/**
 * The launcher activity: toolbar, side drawer, bottom bar and the screen container.
 */
public class AndroIDentiyMainActivity extends AppCompatActivity {

    public static AndroIDentiyMainActivity currentInstance;

    /** The drawer toggle, which also holds the toolbar's navigation button. */
    public DrawerToggle toolbar;
    public boolean hasBottomBar;
    public BottomNavigationView bottomBar;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        AppUtils.context = getApplicationContext();
        AppSettings2.setAppContext(getApplicationContext());
        AppSettings2.loadFromPrefs(this);
        AppSettings2.incrementAppStarts();
        AppSettings2.save();
        setContentView(R.layout.activity_main);
        new Handler().post(new MainActivityStartRunnable(this));
    }

    public void initializeViews() {
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = new DrawerToggle(this, drawerLayout, toolbarView);
        drawerLayout.addDrawerListener(toolbar);
        toolbar.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        bottomBar = (BottomNavigationView) findViewById(R.id.bottom_bar);
        hasBottomBar = bottomBar != null;
        bottomBar.setVisibility(AppSettings2.isShowBottomBar() ? View.VISIBLE : View.GONE);
        loadingView = findViewById(R.id.loading_view);
    }

    /**
     * Shows the first drawer screen.
     */
    public void showStartScreen() {
        MenuItem home = navigationView.getMenu().findItem(R.id.nav_home);
        showFragment(BatteryFragment.class, null);
        home.setChecked(true);
        setTitle(home.getTitle());
        getToolbarHolder().getActionBar().setTitle(home.getTitle());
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

    public DrawerToggle getToolbarHolder() {
        return toolbar;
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

    public static View loadingView(AndroIDentiyMainActivity activity) {
        return activity.loadingView;
    }

    public static NavigationView navigationView(AndroIDentiyMainActivity activity) {
        return activity.navigationView;
    }

    public static BottomNavigationView bottomBar(AndroIDentiyMainActivity activity) {
        return activity.bottomBar;
    }

    // --- installed apps ---

    /**
     * Whether the apps list runs in its compact mode, which is the narrow screens' layout.
     */
    public boolean isCompactMode() {
        return getResources().getBoolean(R.bool.compact_mode);
    }
}
