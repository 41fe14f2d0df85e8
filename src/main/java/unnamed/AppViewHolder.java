/*
 * Binds one package card in a RecyclerView list and turns taps on its buttons into package
 * actions: opening system settings or a store page, launching, sharing the APK file,
 * force-stopping, disabling and enabling. Each click looks up the PackageInfo at the holder's
 * layout position in adapter.packages. For some actions it also records that package and its
 * position as the fragment's selection before acting. Root-only work is handed to AsyncTasks
 * (ForceStopTask, EnablePackageTask, and DisablePackageTask through ConfirmDialogListener) that
 * run shell commands and then ask the adapter to refresh the row. Several fields are aliases of
 * others, so two names can point at one view.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;

final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener{

    CardView card;
    TextView name, version, size, date, data, permissions, source, installer, uid, cache, state;
    ImageView iconView;
    ImageView typeIcon, cacheIcon, stateIcon;
    ImageButton storeButton, launchButton, forceStopButton, uninstallButton, enableButton;
    TextView label, packageName, firstInstall, lastUpdate, sourceDir, installerValue, activitiesCount;
    View installerLabel, activitiesLabel, disableButton, moveButton, systemLayout, runningBadge,
            enabledIcon, disabledIcon;
    ImageView icon, runningIcon;
    private ImageButton infoButton, shareButton, signatureButton;
    private ImageView detailButton;

    /**
     * Source of the package list, the PackageManager, the context and the owning fragment; every
     * action below reaches the fragment and the list through it, and the tasks reach it through
     * this holder.
     */
    final PackageAdapter adapter;

    AppViewHolder(final PackageAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        card = (CardView) itemView.findViewById(R.id.package_card);
        name = (TextView) itemView.findViewById(R.id.package_name);
        version = (TextView) itemView.findViewById(R.id.package_version);

        size = (TextView) itemView.findViewById(R.id.package_size);
        date = (TextView) itemView.findViewById(R.id.package_date);
        data = (TextView) itemView.findViewById(R.id.package_data);
        permissions = (TextView) itemView.findViewById(R.id.package_permissions);

        source = (TextView) itemView.findViewById(R.id.ic_pkg_store);
        installer = (TextView) itemView.findViewById(R.id.package_installer);
        uid = (TextView) itemView.findViewById(R.id.package_uid);

        cache = (TextView) itemView.findViewById(R.id.package_cache);
        state = (TextView) itemView.findViewById(R.id.package_state);

        infoButton = (ImageButton) itemView.findViewById(R.id.btn_settings);
        storeButton = (ImageButton) itemView.findViewById(R.id.package_store);
        launchButton = (ImageButton) itemView.findViewById(R.id.btn_launch);
        forceStopButton = (ImageButton) itemView.findViewById(R.id.btn_force_stop);
        shareButton = (ImageButton) itemView.findViewById(R.id.btn_share);
        uninstallButton = (ImageButton) itemView.findViewById(R.id.btn_uninstall);
        enableButton = (ImageButton) itemView.findViewById(R.id.btn_enable);
        signatureButton = (ImageButton) itemView.findViewById(R.id.btn_sig_info);
        detailButton = (ImageButton) itemView.findViewById(R.id.package_details);

        iconView = (ImageView) itemView.findViewById(R.id.package_icon);

        typeIcon = (ImageView) itemView.findViewById(R.id.ic_pkg_type);
        cacheIcon = (ImageView) itemView.findViewById(R.id.ic_pkg_cache);
        stateIcon = (ImageView) itemView.findViewById(R.id.ic_pkg_state);

        // label, firstInstall, sourceDir, installerValue, icon and disableButton are not separate
        // views: they are set to name, date, source, installer, iconView and uninstallButton, so a
        // change made through either name shows on the same widget.
        label = name;
        packageName = (TextView) itemView.findViewById(R.id.package_pkg_name);
        firstInstall = date;
        lastUpdate = (TextView) itemView.findViewById(R.id.package_update);
        sourceDir = source;
        installerValue = installer;
        installerLabel = itemView.findViewById(R.id.package_installer_label);
        icon = iconView;
        activitiesCount = (TextView) itemView.findViewById(R.id.package_activities);
        activitiesLabel = itemView.findViewById(R.id.package_activities_label);
        disableButton = uninstallButton;
        moveButton = itemView.findViewById(R.id.btn_move);
        systemLayout = itemView.findViewById(R.id.package_system_layout);
        runningBadge = itemView.findViewById(R.id.package_running_badge);
        runningIcon = (ImageView) itemView.findViewById(R.id.ic_pkg_running);
        enabledIcon = itemView.findViewById(R.id.ic_pkg_enabled);
        disabledIcon = itemView.findViewById(R.id.ic_pkg_disabled);

        // These six listeners are set unconditionally. The card takes both a click, which can open
        // the info screen, and a long click, which shares the package.
        storeButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        forceStopButton.setOnClickListener(this);
        signatureButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        card.setOnClickListener(this);
        card.setOnLongClickListener(this);

        // Each icon combines a foreground drawable with one of two backgrounds: the action buttons
        // use the settings-shortcut background and the three status icons use the plain shortcut
        // background.
        infoButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_info, R.drawable.ic_setting_shartcut_bg));
        storeButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_store_white, R.drawable.ic_setting_shartcut_bg));
        launchButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_launch_app, R.drawable.ic_setting_shartcut_bg));
        forceStopButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_never_start, R.drawable.ic_setting_shartcut_bg));
        signatureButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_action_security, R.drawable.ic_setting_shartcut_bg));
        detailButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_action_label, R.drawable.ic_setting_shartcut_bg));
        typeIcon.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_build_browser, R.drawable.ic_shartcut_bg));
        cacheIcon.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_cached_black, R.drawable.ic_shartcut_bg));
        stateIcon.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_alert_info, R.drawable.ic_shartcut_bg));

        // Share is wired only when the fragment's rootEnabled is set. Uninstall and enable also
        // need AppSettings.isEnableRoot(); otherwise this constructor gives those buttons no
        // click listener.
        if(adapter.fragment.rootEnabled) {
            shareButton.setVisibility(View.VISIBLE);
            ((View) shareButton.getParent()).setVisibility(View.VISIBLE); // with its word
            shareButton.setOnClickListener(this);
            shareButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_action_send, R.drawable.ic_setting_shartcut_bg));

            if (AppSettings.isEnableRoot()) {
                uninstallButton.setOnClickListener(this);
                uninstallButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_delete_forever, R.drawable.ic_setting_shartcut_bg));

                enableButton.setOnClickListener(this);
                enableButton.setImageDrawable(AppUtils.themedIcon(R.drawable.ic_application_setting_available, R.drawable.ic_setting_shartcut_bg));
            }
        }
    }

    /**
     * Returns false at once when the fragment's rootEnabled is off; otherwise returns true unless
     * building the intent throws. A failure while starting the chooser only shows a toast and
     * still returns true. The result becomes onLongClick's consumed flag.
     */
    private boolean share(PackageInfo packageInfo) {
        boolean success = false;
        if (adapter.fragment.rootEnabled) {
            success = true;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        method.invoke(null);
                    } catch (Exception e) {

                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The shared stream is the installed APK at applicationInfo.sourceDir, passed as a
                // plain file URI with read permission granted to the receiver.
                File file = new File(packageInfo.applicationInfo.sourceDir);
                Uri uri = Uri.fromFile(file);

                shareIntent.setType("application/vnd.android.package-archive");
                // The subject is the app label, a space and versionName, for example "Camera 2.1";
                // a null versionName appends the text null.
                final String label = adapter.packageManager.getApplicationLabel(packageInfo.applicationInfo) + " " + packageInfo.versionName;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, label);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Intent chooserIntent = Intent.createChooser(shareIntent, "Share package using...");
                    if (chooserIntent != null) {
                        adapter.fragment.startActivity(chooserIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(adapter.fragment.getContext(), "Package could not be shared", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                success = false;
            }
        }
        return success;
    }

    @Override
    public void onClick(View v) {
        // The position indexes adapter.packages, so that list must match what the RecyclerView
        // shows when the click arrives. The selection is cleared first. Only the settings, store,
        // launch and card branches set it again, and share, signature, details, force stop,
        // uninstall and enable leave it null.
        final PackageInfo pi = adapter.packages.get(getLayoutPosition());
        adapter.fragment.selectedPackage = null;

        if(v.getId() == R.id.btn_settings) {
            final Intent settings = new Intent();
            adapter.fragment.selectedPackage = pi;
            adapter.fragment.selectedPosition = getLayoutPosition();
            settings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settings.setData(Uri.fromParts("package", pi.packageName, null));
            adapter.context.startActivity(settings);
        }
        else if(v.getId() == R.id.package_store) {
            adapter.fragment.selectedPackage = pi;
            adapter.fragment.selectedPosition = getLayoutPosition();

            // AppUtils.context is assigned before openUrl is called, the same order the detail
            // fragment's store menu item uses.
            AppUtils.context = adapter.context.getApplicationContext();
            // The installer package name picks the URL prefix. Two known installers get their own
            // store scheme, and any other value, null included, keeps the web store prefix. The
            // package name is then appended, for example prefix plus com.example.app.
            final String installerPackageName = adapter.packageManager.getInstallerPackageName(pi.packageName);
            String url = "https://play.google.com/store/apps/details?id=";
            if("com.amazon.venezia".equals(installerPackageName)) {
                url = "amzn://apps/android?p=";
            }
            else if("com.sec.android.app.samsungapps".equals(installerPackageName)) {
                url = "samsungapps://ProductDetail/";
            }
            AppUtils.openUrl(url + pi.packageName);
        }
        else if(v.getId() == R.id.btn_launch) {
            // getLaunchIntentForPackage returns null for a package with no launcher entry; then
            // the tap does nothing and the selection stays cleared.
            final Intent launchIntent = adapter.packageManager.getLaunchIntentForPackage(pi.packageName);
            if (launchIntent != null) {
                adapter.fragment.selectedPackage = pi;
                adapter.fragment.selectedPosition = getLayoutPosition();

                adapter.fragment.startActivity(launchIntent);
                // The row is queued for a delayed refresh so it can show the state of the newly
                // started app.
                adapter.updateItemDelayed(pi.packageName, getLayoutPosition());
            }
        }
        else if(v.getId() == R.id.btn_share) {
            share(pi);
        }
        else if(v.getId() == R.id.package_card) {
            // The card opens the info screen only when this PackageInfo carries at least one
            // activity; a null or empty activities array makes the tap do nothing.
            if (pi.activities != null && pi.activities.length > 0) {
                adapter.fragment.selectedPackage = pi;
                adapter.fragment.selectedPosition = getLayoutPosition();
                AppInfoFragment.showFor(pi);
            }
        }
        else if(v.getId() == R.id.btn_sig_info) {
            SignatureInfoFragment.showPackageInfo(pi);
        }
        else if(v.getId() == R.id.package_details) {
            PackageDetailFragment.showDetails(pi);
        }
        else if(v.getId() == R.id.btn_force_stop) {
            // The dialog is non-cancellable and is shown before the synchronous commands below.
            // Either the finally block or ForceStopTask must dismiss it, or it stays on screen.
            final ProgressDialog pd = new ProgressDialog(adapter.context);
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.setMessage(adapter.fragment.getString(R.string.msg_loading_force_stop));
            pd.show();
            
            boolean rootEnabledAndRunning = false;
            
            try {
                // force-stop and kill are issued through ShellUtils before and again after
                // killBackgroundProcesses. The running list is then reloaded and refiltered, so
                // isPackageRunning reflects the outcome.
                ShellUtils.runCommand("am force-stop " + pi.packageName);
                ShellUtils.runCommand("am kill " + pi.packageName);

                ActivityManager am = (ActivityManager) adapter.context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(pi.packageName);

                ShellUtils.runCommand("am force-stop " + pi.packageName);
                ShellUtils.runCommand("am kill " + pi.packageName);

                adapter.loadRunningPackages();
                adapter.doFilterPackages();
                
                // Only a package that still shows as running, with both root switches on, is
                // handed to ForceStopTask. That task repeats the stop through RootChecker on a
                // background thread. The flag tells the finally block to leave the refresh and
                // dismissal to it.
                if (adapter.isPackageRunning(pi.packageName)) {
                    if (adapter.fragment.rootEnabled && AppSettings.isEnableRoot()) {
                        rootEnabledAndRunning = true;
                        new ForceStopTask(this, pi, pd).execute();
                    }
                }
                
            } catch (Exception e) {
                // Any exception from the commands, the reload or the filtering lands here; the
                // finally block still runs afterward.
                Toast.makeText(adapter.context, "Package could not be stopped", Toast.LENGTH_LONG).show();
            } finally {
                // The root task refreshes the item and dismisses the dialog itself
                if (!rootEnabledAndRunning) {
                    adapter.updateItemDelayed(pi.packageName, getLayoutPosition());
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }
        }
        else if(v.getId() == R.id.btn_uninstall) {
            // Uninstall first asks for confirmation. Its positive button reaches
            // ConfirmDialogListener, which disables the package with pm disable rather than
            // removing it.
            if (adapter.fragment.rootEnabled && AppSettings.isEnableRoot()) {
                AlertDialogFragment dialogBuilder = AlertDialogFragment.newInstance(adapter.fragment.getActivity(), 0)
                .setIcon(R.drawable.ic_warning_b)
                .setTint(R.color.yellow)
                .setTitleRes(R.string.uninstall_confirmation_title)
                .setMessage(String.format(adapter.fragment.getString(R.string.uninstall_confirmation_message), pi.packageName))
                .setCancelableFlag(true)
                .setPositiveButtonRes(R.string.uninstall_confirmation_positive_button);
                // The negative button label is written straight into the dialog's arguments under
                // the key negative, because the builder chain above sets only the positive one.
                dialogBuilder.getArguments().putString("negative", dialogBuilder.host.getString(R.string.cancel));
                dialogBuilder.listener = new ConfirmDialogListener(this, pi);
                dialogBuilder.show();
            }
        }
        else if(v.getId() == R.id.btn_enable) {
            // Both root switches are read again at click time, so turning either off after the
            // listener was attached makes this button do nothing.
            if(adapter.fragment.rootEnabled && AppSettings.isEnableRoot()) {
                ProgressDialog pd = new ProgressDialog(adapter.context);
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                pd.setMessage(adapter.fragment.getString(R.string.msg_loading_enable_app));
                pd.show();

                // The dialog goes to EnablePackageTask, which dismisses it in onPostExecute once
                // the command has run.
                new EnablePackageTask(this, pi, pd).execute();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(v.getId() == R.id.package_card) {
            // Long-pressing the card shares the package. With rootEnabled off, share returns
            // false, so the long click is reported as not consumed.
            return share(adapter.packages.get(getLayoutPosition()));
        }
        return false;
    }
}
