/*
 * Hosts the installed-apps screen: a recycler view of package cards with swipe-to-refresh, a
 * search box, match options and a filter dialog. packages holds the full list and adapter.packages
 * holds what is shown. LoadPackagesTask rebuilds both, FilterTask narrows the shown list by query
 * and filter, and ListReloadTask restores the full list. filtered records whether the shown list
 * came from a filter pass; the search listeners and onFilterSelected combine it with query and
 * filter to choose which task to run. When the screen returns, onResume reconciles the package
 * held in selectedPackage and selectedPosition with its current installed state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

import java.util.List;

@SuppressLint("PackageManagerGetSignatures")
public class PackageListFragment extends Fragment implements FilterListener, OnRefreshListener {

    AndroIDentiyMainActivity activity;
    /**
     * The unfiltered master list, filled by LoadPackagesTask. The filter and reload tasks only
     * read it.
     */
    List<PackageInfo> packages = null;
    PackageAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Search text. Null or empty means FilterTask applies no text restriction.
     */
    String query = null;
    boolean filtered = false;
    boolean compactMode;
    /**
     * The root check's result; root actions also need the enableRoot setting.
     */
    boolean rootEnabled;
    /**
     * When true a substring match is used, when false a prefix match; both flags are toggled from
     * the menu.
     */
    boolean matchContains = true;
    boolean matchPackageName = true;
    /**
     * Null when every category is All, so FilterTask skips all category checks.
     */
    PackageFilter filter;
    /**
     * onResume uses these two fields to refresh that one package and then clears them.
     */
    PackageInfo selectedPackage = null;
    Integer selectedPosition = null;

    final void reloadPackages() {
        new ListReloadTask(this).execute();
    }

    void refresh(boolean showProgress) {
        new LoadPackagesTask(this, showProgress).execute();
    }

    final void filterPackages() {
        new FilterTask(this).execute();
    }

    @Override
    public final void onFilterSelected(PackageFilter newFilter) {
        if(newFilter == null)
            return;
        // A filter with every category at All counts as no filter. The list is then reloaded in
        // full, or filtered again by the query alone if one is set.
        if(newFilter.appType == AppTypeFilter.atAll && newFilter.appStatus == EnabledFilter.asAll &&
                newFilter.appInstaller == InstallerFilter.aiAll && newFilter.appLocation == LocationFilter.alAll &&
                newFilter.appProcessState == ProcessStateFilter.apAll) {
            filter = null;
            if(ShellUtils.isNullOrEmpty(query))
                reloadPackages();
            else
                filterPackages();
        }
        else {
            filter = newFilter;
            filterPackages();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires that the fragment is hosted by this activity type.
        activity = (AndroIDentiyMainActivity) getActivity();
        compactMode = activity.isCompactMode();
        rootEnabled = SharedFlags.rootAvailable;
        setHasOptionsMenu(true);
        // The first load is posted 10 ms later, so it starts after onCreate returns.
        // LoadPackagesTask null-checks the views in case they do not exist yet.
        new Handler().postDelayed(new PackageListFirstLoadRunnable(this), 10);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.apps_menu, menu);
        SearchView searchView;
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Collapsing the search view clears the query through SearchExpandListener.
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchExpandListener(this));
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(activity,
                AndroIDentiyMainActivity.class)));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.package_list_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        Context context = getContext();
        // In landscape mode the cards form two columns; otherwise they form a single column.
        boolean isLand = context.getResources().getBoolean(R.bool.apps_land_mode);
        context.getResources().getBoolean(R.bool.apps_land_600);
        if(isLand) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                    2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if(item.getItemId() == R.id.action_contains) {
            // The toggle changes only the flag. The shown list is matched again only on the next
            // query change or filter selection.
            matchContains = !matchContains;
            item.setChecked(matchContains);
        }
        else if (item.getItemId() == R.id.action_packageName) {
            matchPackageName = !matchPackageName;
            item.setChecked(matchPackageName);
        }
        else {
            if(item.getItemId() == R.id.action_filter) {
                // This fragment is passed as the FilterListener, so the dialog's choice comes back
                // through onFilterSelected.
                FiltersDialogFragment dialogFragment = new FiltersDialogFragment(filter, this);
                dialogFragment.show(getFragmentManager(), "packagesFilters");
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Clearing the adapter and dropping it means the reload builds a new adapter with a fresh
        // package list and ps snapshot.
        if(adapter != null) {
            adapter.packages.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
            System.gc();
        }
        refresh(false);
        // Only a category filter is applied again here. A text query on its own is not re-run
        // after the reload.
        if(filter != null)
            filterPackages();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitle(R.string.menu_apps);
        // Reattaches an existing adapter when the recycler view has none, for example after the
        // view was recreated.
        if (recyclerView.getAdapter() == null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // TitleRunnable sets the title once more 10 ms after the direct call above.
        new Handler().postDelayed(new TitleRunnable(this), 10);
        if (selectedPackage != null && adapter != null) {
            boolean hasMatch = true;
            PackageInfo result = null;
            try {
                // Reading the package again separates two cases: the package is gone and is
                // removed, or it is still installed and its PackageInfo is replaced.
                result = getContext().getPackageManager().getPackageInfo(selectedPackage.packageName,
                        PackageManager.GET_ACTIVITIES);
                if (result == null) {
                    hasMatch = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                hasMatch = false;
            }
            // package has uninstalled
            if(!hasMatch) {
                // The index is taken before removal so that notifyItemRemoved receives the old
                // position.
                int removed = adapter.packages.indexOf(selectedPackage);
                if(adapter.packages.remove(selectedPackage))
                    adapter.notifyItemRemoved(removed);
                packages.remove(selectedPackage);
            }
            else {
                // package updated or disabled
                int index = packages.indexOf(selectedPackage);
                if (index >= 0) {
                    packages.set(index, result);
                    try {
                        if (selectedPackage != null) {
                            index = adapter.packages.indexOf(selectedPackage);
                            if (index >= 0) {
                                if (index <= adapter.packages.size()) {
                                    if (result == null) {
                                        adapter.packages.remove(index);
                                    } else {
                                        adapter.packages.set(index, result);
                                    }
                                }
                            }
                        }
                        // Makes the next bind check the running state live for the changed item.
                        adapter.iconsPending = true;
                    } catch (Exception e) {
                    }
                    if(selectedPosition != null) {
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
                // With a known position, the entry is found by package name, read again and its
                // position refreshed. If the package disappeared in the meantime, the entry is
                // removed instead.
                if(selectedPosition != null) {
                    String packageName = selectedPackage.packageName;
                    if (!TextUtils.isEmpty(packageName)) {
                        for (PackageInfo item : adapter.packages) {
                            if (item.packageName.equals(packageName)) {
                                index = adapter.packages.indexOf(item);
                                try {
                                    result = adapter.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                                    if(result != null) {
                                        adapter.packages.set(index, result);
                                    }
                                    adapter.notifyItemChanged(selectedPosition);
                                } catch (PackageManager.NameNotFoundException e) {
                                    adapter.packages.remove(index);
                                    adapter.notifyItemRemoved(index);
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
                else {
                    // Without a position, only the running-package snapshot is refreshed, on the
                    // adapter's handler.
                    ReloadRunnable runnable = new ReloadRunnable(adapter);
                    if (adapter.handler == null) {
                        adapter.handler = new Handler();
                    }
                    adapter.handler.post(runnable);
                }
            }
            // Clearing both fields means the next resume skips this block unless a package is
            // selected again.
            selectedPosition = null;
            selectedPackage = null;
        }
    }
}
