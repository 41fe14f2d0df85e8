/*
 * Feeds the installed-package list into the recycler view as cards built by AppViewHolder. The
 * constructor loads every installed package with its activities, sorts the packages by label and
 * takes a ps snapshot of running process names. onBindViewHolder then fills each card from its
 * PackageInfo and that snapshot. FilterTask, ListReloadTask and the fragment replace the contents
 * of packages directly and then notify, so this list is the adapter's data set. UpdateItemRunnable
 * and ReloadRunnable later refresh one item or the running snapshot on the main thread through a
 * Handler.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class PackageAdapter extends RecyclerView.Adapter {

    final PackageListFragment fragment;
    /**
     * The fragment sets this after a package changes while the screen was left. The next bind
     * checks the running state live and clears the flag, so only one bind uses it.
     */
    volatile boolean iconsPending = false;
    PackageManager packageManager;
    List<PackageInfo> packages;
    /**
     * Holds the process names from the last ps run, looked up linearly with indexOf.
     */
    List<String> runningPackages;
    /**
     * Maps installer package names to their labels so that repeated binds do not query the package
     * manager again.
     */
    private HashMap<String, String> labelCache;
    /**
     * Created on the first bind, so it is tied to the thread that binds views.
     */
    Handler handler = null;
    Context context;

    PackageAdapter(PackageListFragment fragment, Context context) {
        this.fragment = fragment;
        packageManager = context.getPackageManager();
        // GET_ACTIVITIES fills PackageInfo.activities, which the bind counts.
        packages = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        // The comparator reads packageManager, so packageManager must already be set at this
        // point.
        Collections.sort(packages, new PackageLabelComparator(this));
        loadRunningPackages();
        labelCache = new HashMap<>();
        this.context = context;
    }

    private String getAppLabel(String packageName) {
        String result = null;
        if(packageName == null)
            return result;
        // A name that was not found is never cached, so each call looks it up again and returns
        // null.
        if(labelCache.containsKey(packageName))
            return labelCache.get(packageName);
        else {
            PackageInfo pi;
            try {
                pi = packageManager.getPackageInfo(packageName, 0);
                result = packageManager.getApplicationLabel(pi.applicationInfo).toString();
                labelCache.put(packageName, result);
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
        }
        return result;
    }

    final void loadRunningPackages() {
        if(runningPackages == null)
            runningPackages = new ArrayList<>();
        else
            runningPackages.clear();
        // Each ps line is split on single spaces and its last field is taken as the process name.
        // Any suffix after a colon is dropped, so "com.example.app:remote" counts as
        // "com.example.app".
        List<String> lines = ShellUtils.execLines("ps");
        if(lines != null) {
            String[] parts;
            String processName;
            for (String line : lines) {
                parts = line.split(" ");
                processName = parts[parts.length - 1];
                processName = processName.split(":")[0];
                // Only names containing a dot are kept, which drops names like "init". A package
                // that runs several processes is added only once.
                if (processName.contains(".") && runningPackages.indexOf(processName) < 0)
                    runningPackages.add(processName);
            }
        }
    }

    void updateItemDelayed(String packageName, int position) {
        // Waits 100 ms before refreshing, on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new UpdateItemRunnable(this, packageName, position), 100L);
    }

    /**
     * Whether the last ps snapshot holds the package.
     */
    boolean isPackageRunning(String packageName) {
        return runningPackages.indexOf(packageName) >= 0;
    }

    /**
     * Filters the list again when it is filtered, since the process-state filter reads the ps
     * snapshot.
     */
    void doFilterPackages() {
        if(fragment.filtered)
            fragment.filterPackages();
    }

    @Override
    public final int getItemCount() {
        return packages.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder viewHolder = (AppViewHolder) holder;
        final PackageInfo packageInfo = packages.get(position);
        boolean enabled =  packageInfo.applicationInfo.enabled;
        if(handler == null)
            handler = new Handler();
        viewHolder.label.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        viewHolder.packageName.setText(packageInfo.packageName);
        // Shows, for example, "1.2 (12)" for versionName 1.2 and versionCode 12. A missing
        // versionName prints as "null".
        viewHolder.version.setText(packageInfo.versionName + " (" + packageInfo.versionCode + ")");
        viewHolder.firstInstall.setText(AppUtils.formatDate(packageInfo.firstInstallTime));
        viewHolder.lastUpdate.setText(AppUtils.formatDate(packageInfo.lastUpdateTime));
        viewHolder.sourceDir.setText(packageInfo.applicationInfo.sourceDir);
        viewHolder.uid.setText(Integer.toString(packageInfo.applicationInfo.uid));
        // When there is no installer, both installer views are hidden. Otherwise the label comes
        // from getAppLabel, which returns null when the installer package cannot be found.
        String installer = packageManager.getInstallerPackageName(packageInfo.packageName);
        viewHolder.installerValue.setVisibility(installer != null ? View.VISIBLE : View.GONE);
        viewHolder.installerLabel.setVisibility(installer != null ? View.VISIBLE : View.GONE);
        if(installer != null)
            viewHolder.installerValue.setText(getAppLabel(installer));
        viewHolder.icon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        viewHolder.icon.setContentDescription(viewHolder.label.getText());
        // A null activities array counts as 0, which hides the count views and makes the card not
        // clickable.
        int activities = packageInfo.activities == null ? 0 : packageInfo.activities.length;
        viewHolder.launchButton.setVisibility(packageManager
                .getLaunchIntentForPackage(packageInfo.packageName) != null ?
                View.VISIBLE : View.GONE);
        if(activities > 0) {
            viewHolder.activitiesCount.setText(String.valueOf(activities));
        }
        viewHolder.card.setClickable(activities > 0);
        if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            viewHolder.disableButton.setEnabled(true);
            viewHolder.label.setTextColor(ContextCompat.getColor(context,
                    R.color.text_title_color));
        }
        else {
            viewHolder.disableButton.setEnabled(false);
            viewHolder.label.setTextColor(ContextCompat.getColor(context,
                    R.color.text_title_color_external));
        }
        viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(context,
                enabled ? R.color.card_color : R.color.card_color_disabled));
        viewHolder.activitiesCount.setVisibility(activities > 0 ? View.VISIBLE : View.GONE);
        viewHolder.activitiesLabel.setVisibility(activities > 0 ? View.VISIBLE : View.GONE);
        viewHolder.moveButton.setEnabled((packageInfo.applicationInfo.flags &
                ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE);
        installer = packageManager.getInstallerPackageName(packageInfo.packageName);
        // hidden only for core "com.android." packages without an installer
        boolean showSystemLayout = true;
        if(installer == null && packageInfo.packageName.startsWith("com.android."))
            showSystemLayout = false;
        viewHolder.systemLayout.setVisibility(showSystemLayout ? View.VISIBLE : View.GONE);
        boolean isRunning = runningPackages.indexOf(packageInfo.packageName) >= 0;
        viewHolder.runningBadge.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        // After a package change, this one bind checks the running state live. From Lollipop on it
        // posts a RunningCheckRunnable; below that it calls ShellUtils directly. Every other bind
        // uses the ps snapshot.
        if(iconsPending) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RunningCheckRunnable checkRunnable = new RunningCheckRunnable(viewHolder,
                        packageInfo);
                handler.post(checkRunnable);
            }
            else
                viewHolder.runningIcon.setEnabled(ShellUtils.isPackageRunning(context, packageInfo));
            iconsPending = false;
        }
        else
            viewHolder.runningIcon.setEnabled(isRunning);
        // The enabled and disabled icons appear only in compact mode with root enabled in the
        // settings.
        if(fragment.compactMode && AppSettings.isEnableRoot()) {
            viewHolder.enabledIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
            viewHolder.disabledIcon.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        else {
            viewHolder.enabledIcon.setVisibility(View.GONE);
            viewHolder.disabledIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.package_item;
        Context ctx = parent.getContext();
        LayoutInflater inf = LayoutInflater.from(ctx);
        View row = inf.inflate(layout, parent, false);
        return new AppViewHolder(this, row);
    }
}
