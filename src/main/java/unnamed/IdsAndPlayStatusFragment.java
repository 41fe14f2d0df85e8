/*
 * Shows device identifiers and the state of Google Play Services and the Play Store app on one
 * screen. After the view is created, and again when the refresh item is chosen, populateDeviceInfo
 * fills the text views through setHtmlText, starts AdIdTask to fill in the advertising ID later,
 * and maps the Play Services status code to a message. It then posts MenuItemVisibilityTask, which
 * shows the resolution menu item only when the status is an error the user can resolve. Choosing
 * that item asks Play Services to make itself available.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

public class IdsAndPlayStatusFragment extends Fragment {
    /**
     * Set when the options menu is inflated and read by MenuItemVisibilityTask; it stays null
     * until then.
     */
    MenuItem resolutionMenuItem;
    /**
     * The same GoogleApiAvailability instance serves the status check, the resolvable test and the
     * resolution action.
     */
    private final GoogleApiAvailability playServicesHelper = GoogleApiAvailability.getInstance();

    @SuppressLint({"HardwareIds"})
    private void populateDeviceInfo() {
        PackageManager packageManager = getContext().getPackageManager();
        // Read first because it decides both the status message and, at the end, whether the
        // resolution item shows.
        int status = this.playServicesHelper.isGooglePlayServicesAvailable(getContext());
        setHtmlText(R.id.android_id_text_view, "<b>Device ID:</b> " + Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        // The advertising ID lookup blocks, so it runs in AdIdTask and fills its text view after
        // this method has returned.
        new AdIdTask(this).execute();
        // Codes not listed below, such as 4, keep this unknown message; for example, status 2
        // selects the update message.
        int messageId = R.string.msg_play_services_unknown;
        switch (status) {
            case 0:
                messageId = R.string.msg_play_services_success;
                break;
            case 1:
                messageId = R.string.msg_play_services_missing;
                break;
            case 2:
                messageId = R.string.msg_play_services_update;
                break;
            case 3:
                messageId = R.string.msg_play_services_disabled;
                break;
            case 5:
                messageId = R.string.msg_play_services_invalid_account;
                break;
            case 7:
                messageId = R.string.msg_play_services_network_error;
                break;
            case 8:
                messageId = R.string.msg_play_services_internal_error;
                break;
            case 9:
                messageId = R.string.msg_play_services_invalid;
                break;
            case 11:
                messageId = R.string.msg_play_services_missing_permission;
                break;
            case 14:
                messageId = R.string.msg_play_services_temp_error;
                break;
            case 16:
                messageId = R.string.msg_play_services_athe_error;
                break;
            case 17:
                messageId = R.string.msg_play_services_athe_updating;
                break;
            case 18:
                messageId = R.string.msg_play_services_updating;
                break;
            case 19:
                messageId = R.string.msg_play_services_service_missing_permission;
                break;
            case 20:
                messageId = R.string.msg_play_services_restricted_profile;
                break;
        }
        setHtmlText(R.id.googleplay_services_text_view, "<b>Play Services status:</b><br/>" + getString(messageId));
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for basic package info; a missing package throws, leaving
            // packageInfo null, and that selects the fallback branch.
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            setIcon(R.id.google_play_services_info_button, packageInfo.applicationInfo.loadIcon(packageManager));
            getView().findViewById(R.id.google_play_services_info_button).setOnClickListener(new PlayServicesClickListener());
            setHtmlText(R.id.google_play_services_app_name, "<b>Package:</b> " + packageInfo.packageName);
            setHtmlText(R.id.google_play_services_path, "<b>APK File:</b> " + packageInfo.applicationInfo.sourceDir);
            setHtmlText(R.id.google_play_services_version, "<b>Version:</b> " + packageInfo.versionName + " (" + packageInfo.versionCode + ")");
            setHtmlText(R.id.google_play_services_installed, "<b>Installed:</b> " + AppUtils.formatDate(packageInfo.firstInstallTime));
            setHtmlText(R.id.google_play_services_updated, "<b>Updated:</b> " + AppUtils.formatDate(packageInfo.lastUpdateTime));
        } else {
            // The fallback shows the default app icon tinted with the missing colour and removes
            // any click listener left over from an earlier refresh.
            setIcon(R.id.google_play_services_info_button, AppUtils.getTintedDrawable(R.drawable.ic_app_default, R.color.device_info_missing));
            getView().findViewById(R.id.google_play_services_info_button).setOnClickListener(null);
            setHtmlText(R.id.google_play_services_app_name, "<b>Package:</b> com.google.android.gms");
            setTextFromResource(R.id.google_play_services_path, R.string.ellipsis);
            // Null text hides these rows, because setHtmlText sets blank text to GONE.
            setHtmlText(R.id.google_play_services_version, null);
            setHtmlText(R.id.google_play_services_installed, null);
            setHtmlText(R.id.google_play_services_updated, null);
        }
        boolean resolvable = false;
        try {
            // packageInfo is reused for the Play Store, and the catch resets it to null so the
            // Play Services result cannot carry into this section.
            packageInfo = packageManager.getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            setIcon(R.id.playstore_info_button, packageInfo.applicationInfo.loadIcon(packageManager));
            getView().findViewById(R.id.playstore_info_button).setOnClickListener(new PlayStoreClickListener());
            setHtmlText(R.id.playstore_app_name, "<b>Package:</b> " + packageInfo.packageName);
            setHtmlText(R.id.playstore_path, "<b>APK File:</b> " + packageInfo.applicationInfo.sourceDir);
            setHtmlText(R.id.playstore_version, "<b>Version:</b> " + packageInfo.versionName + " (" + packageInfo.versionCode + ")");
            setHtmlText(R.id.playstore_installed, "<b>Installed:</b> " + AppUtils.formatDate(packageInfo.firstInstallTime));
            setHtmlText(R.id.playstore_updated, "<b>Updated:</b> " + AppUtils.formatDate(packageInfo.lastUpdateTime));
        } else {
            setIcon(R.id.playstore_info_button, AppUtils.getTintedDrawable(R.drawable.ic_app_playstore, R.color.device_info_missing));
            getView().findViewById(R.id.playstore_info_button).setOnClickListener(null);
            setHtmlText(R.id.playstore_app_name, "<b>Package:</b> com.android.vending");
            setTextFromResource(R.id.playstore_path, R.string.ellipsis);
            // Resource ID 0 gives null text in setTextFromResource, which hides the row the same
            // way as the null calls above.
            setTextFromResource(R.id.playstore_version, 0);
            setTextFromResource(R.id.playstore_installed, 0);
            setTextFromResource(R.id.playstore_updated, 0);
        }
        // Statuses 0 and 1 never show the resolution item; status 2, for example, shows it when
        // isUserResolvableError agrees.
        if (status > 1 && this.playServicesHelper.isUserResolvableError(status)) {
            resolvable = true;
        }
        // The options menu may not exist yet on first display, so the visibility is applied by a
        // posted task that retries until the menu item is set.
        new Handler().postDelayed(new MenuItemVisibilityTask(this, resolvable), 100);
    }

    /**
     * Any resource ID of 0 or below gives null text, which setHtmlText treats as blank and hides.
     */
    private void setTextFromResource(int textViewId, int stringResId) {
        String text = null;
        if (stringResId > 0) {
            text = getString(stringResId);
        }
        setHtmlText(textViewId, text);
    }

    /**
     * Sets an ImageView's image, or places the drawable below a TextView's text; a missing view or
     * another view type is ignored.
     */
    private void setIcon(int id, Drawable drawable) {
        if (getView() != null) {
            View view = getView().findViewById(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }
            if (view instanceof TextView) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            }
        }
    }

    /**
     * Package-visible so that AdIdTask can write its result. It does nothing without a view or a
     * matching TextView, and blank text hides the view instead of showing an empty line.
     */
    void setHtmlText(int textViewId, String text) {
        if (getView() != null) {
            TextView textView = (TextView) getView().findViewById(textViewId);
            if (textView != null) {
                boolean visible = !ShellUtils.isBlank(text);
                textView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    // Android N added the overload that takes flags; older releases use the
                    // single-argument fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        textView.setText(Html.fromHtml(text));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Stores the application context in a static AppUtils field; onCreate runs before
        // onViewCreated, which calls AppUtils helpers.
        AppUtils.context = getContext().getApplicationContext();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_device_info, menu);
        // Keeping the item lets the posted MenuItemVisibilityTask toggle it later.
        this.resolutionMenuItem = menu.findItem(R.id.resolution);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view. The template view is then filled with the client library's Play Services
        // version code in the default locale.
        View view = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        ((TextView) view.findViewById(R.id.googleplay_services_version_text_view)).setText(String.format(Locale.getDefault(), getString(R.string.template_play_services_version), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Refresh reruns the whole population, including a new AdIdTask and a new posted
        // visibility task.
        if (menuItem.getItemId() == R.id.refresh_info) {
            populateDeviceInfo();
            return true;
        } else if (menuItem.getItemId() == R.id.resolution) {
            // The returned Task is not observed, so the screen shows the new status only after the
            // user chooses refresh.
            this.playServicesHelper.makeGooglePlayServicesAvailable(getActivity());
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setIcon(R.id.device_icon_image_view, AppUtils.getTintedDrawable(R.drawable.ic_device, R.color.primary));
        // Runs on every view creation, so coming back to the fragment repopulates it from fresh
        // data.
        populateDeviceInfo();
    }
}
