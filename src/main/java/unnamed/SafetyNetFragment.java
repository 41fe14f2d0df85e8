/*
 * Displays SafetyNet results: basic integrity, CTS profile match, an attestation token, and
 * harmful apps found through listHarmfulApps. When the view is created, it checks Play Services
 * and keeps the scan button disabled unless they are available. Clicking the scan button starts
 * ScanClickListener's request. Results reach the fragment through the static setters, which store
 * them in fields, and showResults or refreshResults then redraws every result view from those
 * fields. scanCompleted lets onResume redraw the last results when the view is recreated.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi.HarmfulAppsResponse;
import com.google.android.gms.safetynet.SafetyNetClient;

import java.util.List;

public class SafetyNetFragment extends Fragment {
    /**
     * Package-visible because listeners use it directly or through getScanButton.
     */
    Button scanButton;
    private LinearLayout resultsLayout;
    ProgressBar progressBar;
    /**
     * Set by markScanCompleted and cleared by ScanClickListener at the start of a new scan;
     * onResume redraws results only while it is true.
     */
    boolean scanCompleted = false;
    private boolean basicIntegrityPassed = false;
    private boolean ctsProfileMatch = false;
    Button listButton;
    /**
     * Whether the harmful-apps list was fetched; it decides the list text and icon colour, and the
     * list button is hidden once it is true.
     */
    boolean scanned = false;
    /**
     * Blank or null shows the unavailable message instead of the token.
     */
    private String attestationToken = null;
    /**
     * Once scanned, null and empty both mean no harmful apps; ScanClickListener clears it before
     * each scan.
     */
    List<HarmfulAppsData> harmfulApps = null;

    /**
     * Created with the fragment, so the same listener instance is set on the list button each time
     * the view is recreated.
     */
    private View.OnClickListener listClickListener = new HarmfulAppsScanClickListener(this);

    /**
     * These static accessors and setters let the separate listener classes read and change
     * fragment state.
     */
    public static Button getScanButton(SafetyNetFragment safetyNetFragment) {
        return safetyNetFragment.scanButton;
    }

    public static ProgressBar getProgressBar(SafetyNetFragment safetyNetFragment) {
        return safetyNetFragment.progressBar;
    }

    /**
     * Returns the token it stores, as the other setters here return their argument.
     */
    public static String setAttestationToken(SafetyNetFragment safetyNetFragment, String token) {
        safetyNetFragment.attestationToken = token;
        return token;
    }

    /**
     * When Play Services are not available, this disables scanning and asks Play Services to
     * resolve the problem. Listeners then enable the button on success and disable it on failure.
     */
    private synchronized void checkPlayServices() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (status != ConnectionResult.SUCCESS) {
            this.scanButton.setEnabled(false);
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getActivity()).addOnCompleteListener(new SafetyNetCompleteListener(this, status)).addOnFailureListener(new DisableButtonFailureListener(this)).addOnSuccessListener(new EnableButtonSuccessListener(this));
        }
    }

    private void setStatusResource(int textViewId, int resId, int color) {
        setStatusText(textViewId, getString(resId), color);
    }

    /**
     * Colour 0 keeps the current text colour; any other value is a colour resource ID, not a
     * colour. The view must exist.
     */
    private void setStatusText(int textViewId, String text, int color) {
        TextView textView = (TextView) getView().findViewById(textViewId);
        if (color != 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        textView.setText(text);
    }

    /**
     * This overload takes a client from the caller; the one-argument form builds a client from the
     * activity.
     */
    static void listHarmfulApps(SafetyNetFragment safetyNetFragment, SafetyNetClient client) {
        safetyNetFragment.requestHarmfulApps(client);
    }

    static void showHarmfulAppsText(SafetyNetFragment safetyNetFragment, String text) {
        safetyNetFragment.setStatusText(R.id.harmful_apps_text_view, text, 0);
    }

    /**
     * Chains the result, success and failure listeners on the harmful-apps request made through
     * client.
     */
    private void requestHarmfulApps(SafetyNetClient client) {
        // toResponseTask wraps the PendingResult from listHarmfulApps in a Task, so the listeners
        // below run when that request finishes.
        PendingResultUtil.toResponseTask(SafetyNet.SafetyNetApi.listHarmfulApps(client.asGoogleApiClient()), new HarmfulAppsResponse())
                .addOnCompleteListener(new HarmfulAppsCallback(this))
                .addOnSuccessListener(new NoOpSuccessListener())
                .addOnFailureListener(new ErrorLoggingFailureListener());
    }

    public static boolean markScanCompleted(SafetyNetFragment safetyNetFragment) {
        safetyNetFragment.scanCompleted = true;
        return true;
    }

    /**
     * Redraws the whole results screen from the stored fields; with no view, the call does
     * nothing.
     */
    private void showResults() {
        // The icon keeps the unknown colour unless both checks passed; a basic pass with a CTS
        // fail, for example, still gives unknown.
        int iconColor = R.color.status_unknown;
        if (getView() != null) {
            // Picks between the token and the unavailable message below.
            boolean hasToken = !ShellUtils.isBlank(this.attestationToken);
            if (this.basicIntegrityPassed && this.ctsProfileMatch) {
                iconColor = R.color.status_ok;
            }
            this.resultsLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.scan_results_root).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.scan_init_root).setVisibility(View.GONE);
            Drawable icon = AppUtils.getTintedDrawable(R.drawable.ic_root_available, iconColor);
            if (getView() != null) {
                View statusView = getView().findViewById(R.id.scanresult_status_text_view);
                if (statusView instanceof ImageView) {
                    ((ImageView) statusView).setImageDrawable(icon);
                }
                if (statusView instanceof TextView) {
                    ((TextView) statusView).setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
                }
            }
            // Each row uses the ok colour for a pass or done result and the unknown colour
            // otherwise; a failed check shows as fail in the unknown colour.
            setStatusResource(R.id.harmful_apps_text_view, this.scanned ? R.string.results_done : R.string.results_unknown, this.scanned ? R.color.status_ok : R.color.status_unknown);
            setStatusResource(R.id.basic_integrity_text_view, this.basicIntegrityPassed ? R.string.results_pass : R.string.results_fail, this.basicIntegrityPassed ? R.color.status_ok : R.color.status_unknown);
            setStatusResource(R.id.cts_profile_match_text_view, this.ctsProfileMatch ? R.string.results_pass : R.string.results_fail, this.ctsProfileMatch ? R.color.status_ok : R.color.status_unknown);
            setStatusText(R.id.jws_text_view, hasToken ? this.attestationToken : getString(R.string.results_unavailable), hasToken ? R.color.status_ok : R.color.status_unknown);
            // The redraw also ends the busy state: the progress bar is hidden, and the scan button
            // is enabled but hidden.
            this.progressBar.setVisibility(View.GONE);
            this.scanButton.setEnabled(true);
            this.scanButton.setVisibility(View.GONE);
            // The list button is offered only until the harmful-apps list has been fetched.
            this.listButton.setVisibility(this.scanned ? View.GONE : View.VISIBLE);
            // Called last so that the app list matches the state just drawn.
            updateAppList();
        }
    }

    public static void refreshResults(SafetyNetFragment safetyNetFragment) {
        safetyNetFragment.showResults();
    }

    public static boolean setBasicIntegrity(SafetyNetFragment safetyNetFragment, boolean passed) {
        safetyNetFragment.basicIntegrityPassed = passed;
        return passed;
    }

    /**
     * Fills the read-only app list with one of three things: not-scanned text, a
     * no-suspicious-apps message, or one line per harmful app with its package name and category.
     */
    final void updateAppList() {
        if (getView() != null) {
            this.scanButton.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.app_list_layout);
            TextView textView = (TextView) getView().findViewById(R.id.app_list_title);
            // The list icon gets the ok colour only after a scan that found no harmful apps.
            textView.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getTintedDrawable(R.drawable.ic_app_list, this.scanned && (this.harmfulApps == null || this.harmfulApps.isEmpty()) ? R.color.status_ok : R.color.status_unknown), null, null, null);
            linearLayout.setVisibility(View.VISIBLE);
            EditText editText = (EditText) getView().findViewById(R.id.app_list);
            // A null key listener stops typing into the EditText while it still shows its text.
            editText.setKeyListener(null);
            // Cleared first because the branches below only append.
            editText.setText("");
            StringBuilder stringBuilder;
            if (!this.scanned) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.app_list_not_scanned));
                editText.append(stringBuilder.toString());
            } else if (this.harmfulApps == null || this.harmfulApps.isEmpty()) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.app_list_scanned_unsuspicious));
                editText.append(stringBuilder.toString());
            } else {
                String[] categories = getResources().getStringArray(R.array.harmful_app_categories);
                for (HarmfulAppsData harmfulAppsData : this.harmfulApps) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    // Each entry reads as the package name, two spaces, then the category in
                    // parentheses, on its own line.
                    stringBuilder2.append(harmfulAppsData.apkPackageName);
                    stringBuilder2.append("  (");
                    // apkCategory indexes the category array, so it must be below that array's length.
                    stringBuilder2.append(categories[harmfulAppsData.apkCategory]);
                    stringBuilder2.append(")\n");
                    editText.append(stringBuilder2.toString());
                }
            }
        }
    }

    public static boolean setCtsProfileMatch(SafetyNetFragment safetyNetFragment, boolean matched) {
        safetyNetFragment.ctsProfileMatch = matched;
        return matched;
    }

    /**
     * Marks only the harmful-apps row as done, without redrawing the other rows.
     */
    static void showScanDone(SafetyNetFragment safetyNetFragment) {
        safetyNetFragment.setStatusResource(R.id.harmful_apps_text_view, R.string.results_done, R.color.status_ok);
    }

    /**
     * Builds a SafetyNet client from the activity, so the fragment must be attached.
     */
    static void listHarmfulApps(SafetyNetFragment safetyNetFragment) {
        safetyNetFragment.requestHarmfulApps(SafetyNet.getClient(safetyNetFragment.getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets fresh listeners and is reset to the pre-scan layout: list button and
        // results hidden, scan button shown.
        View view = inflater.inflate(R.layout.fragment_safety_net, container, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        this.listButton = (Button) view.findViewById(R.id.scan_list_button);
        this.listButton.setOnClickListener(this.listClickListener);
        this.listButton.setVisibility(View.GONE);
        this.scanButton = (Button) view.findViewById(R.id.scan_button);
        this.scanButton.setVisibility(View.VISIBLE);
        this.scanButton.setOnClickListener(new ScanClickListener(this));
        this.resultsLayout = (LinearLayout) view.findViewById(R.id.result_progress_layout);
        this.resultsLayout.setVisibility(View.GONE);
        // Runs after the buttons exist, since it may disable the scan button.
        checkPlayServices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a completed scan is redrawn; otherwise the newly inflated pre-scan layout stays.
        if (this.scanCompleted) {
            showResults();
        }
    }
}
