/*
 * Shows one package's signing certificates in a two-column table. showPackageInfo passes a
 * PackageInfo in the arguments bundle; onCreateView looks the package up again with signatures and
 * posts a PackageLoadRunnable, which calls getCertificates, formatDate, formatHex, addHeaderRow
 * and addInfoRow to fill the table. onResume swaps the toolbar navigation for a back arrow, and
 * onStop restores the drawer indicator and the earlier listener.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.Date;

public class SignatureInfoFragment extends Fragment {

    /**
     * Each added row and text view takes the next id: an info row uses three and a header two, so
     * a first info row gets 10000 to 10002.
     */
    private int nextViewId = 10000;
    private DateFormat dateFormat;
    private View.OnClickListener savedBackListener;
    AndroIDentiyMainActivity mainActivity;
    private TableLayout infoTable;
    PackageInfo packageInfo;

    String formatDate(Date date) {
        // The date part uses the device date format set in onCreateView, the time part the default
        // locale time format; dateFormat is null before onCreateView.
        return this.dateFormat.format(date) + " " + DateFormat.getTimeInstance().format(date);
    }

    /**
     * Each byte becomes two uppercase hex digits plus a colon, and the last colon is cut off; e.g.
     * {0x0A, (byte) 0xFF} gives "0A:FF". An empty array would make substring get -1 and throw; the
     * digests passed here have 16, 20 or 32 bytes.
     */
    static String formatHex(byte[] input) {
        String result = "";
        int len = input.length;

        for (int i = 0; i < len; i++) {
            // %x formats a negative byte as its unsigned value, so -1 prints as ff rather than
            // with a sign.
            result += String.format("%02x:", input[i]).toUpperCase();
        }
        result = result.substring(0, result.length() - 1);

        return result;
    }

    void addInfoRow(int rowLabelRes, String rowValue) {
        // Don't show empty/null rows
        if (ShellUtils.isNullOrEmpty(rowValue)) return;

        // The label text comes from the string resource, and the long-press listener gets the same
        // label and value.
        String rowLabel = this.getText(rowLabelRes).toString();

        TableRow row = new TableRow(this.getContext());
        row.setId(nextViewId++);
        row.setPadding(0, 0, 0, 0);

        TextView rowLabelView = new TextView(this.getContext());
        rowLabelView.setId(nextViewId++);
        rowLabelView.setText(rowLabel);
        setTextAppearanceCompat(rowLabelView, R.style.TextViewThin);
        rowLabelView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.overview_row_label));
        rowLabelView.setPadding(0, 0, 50, 10);

        row.addView(rowLabelView);

        TextView rowValueView = new TextView(this.getContext());
        rowValueView.setId(nextViewId++);
        rowValueView.setText(rowValue);
        setTextAppearanceCompat(rowValueView, R.style.TextViewValue);
        rowValueView.setSingleLine(false);
        rowValueView.setHorizontallyScrolling(false);

        // Enable copying row values to clipboard
        rowValueView.setOnLongClickListener(new SignatureRowCopyListener(this, rowLabel, rowValue));

        row.addView(rowValueView);

        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        infoTable.addView(row, layoutParams);
    }

    public static void showPackageInfo(PackageInfo packageInfo) {
        Bundle arguments = new Bundle();
        // onCreateView reads it back under the same key.
        arguments.putParcelable("packageInfo", packageInfo);
        // Goes through the activity's current instance, so that must be set when this is called.
        AndroIDentiyMainActivity.currentInstance.showFragment(SignatureInfoFragment.class, arguments);
    }

    private void setTextAppearanceCompat(TextView textView, int style) {
        // setTextAppearance(int) exists from API 23; older levels use the form that takes a
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextAppearance(this.getContext(), style);
        }
    }

    void addHeaderRow(String headerText) {
        TableRow row = new TableRow(this.getContext());
        row.setId(nextViewId++);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParams);
        row.setPadding(0, 10, 0, 0);

        TextView headerTextView = new TextView(this.getContext());
        headerTextView.setId(nextViewId++);
        headerTextView.setText(headerText);
        headerTextView.setTextColor(ContextCompat.getColor(this.getContext(), android.R.color.black));
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        headerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        headerTextView.setPadding(0, 0, 50, 10);

        row.addView(headerTextView);

        infoTable.addView(row, layoutParams);

        // After addView the text view holds TableRow.LayoutParams; span 2 makes the header cover
        // both the label and value columns.
        TableRow.LayoutParams textParams = (TableRow.LayoutParams) headerTextView.getLayoutParams();
        textParams.span = 2;
        textParams.weight = 1;
        headerTextView.setLayoutParams(textParams);
    }

    /**
     * Parses each signature's bytes as an X.509 certificate, in the order of
     * packageInfo.signatures. Returns null if the factory is unavailable or signatures is null; if
     * one entry fails, it and all later entries stay null and the filled ones are still returned.
     */
    final X509Certificate[] getCertificates() {
        X509Certificate[] result;
        CertificateFactory cf;

        try {
            cf = CertificateFactory.getInstance("X509");
            result = new X509Certificate[this.packageInfo.signatures.length];
        } catch (Exception ignored) {
            return null;
        }

        try {
            for (int i = 0; i < result.length; i++) {
                byte[] bytes = this.packageInfo.signatures[i].toByteArray();

                InputStream input = new ByteArrayInputStream(bytes);
                result[i] = (X509Certificate) cf.generateCertificate(input);
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signatures_list, container, false);
        this.mainActivity = (AndroIDentiyMainActivity) this.getActivity();
        this.dateFormat = android.text.format.DateFormat.getDateFormat(this.getContext());
        this.infoTable = (TableLayout) view.findViewById(R.id.signature_package_list);
        Bundle arguments = this.getArguments();

        // Without arguments there is no package to show, so the screen leaves at once and returns
        // no view.
        if (arguments == null) {
            this.mainActivity.onBackPressed();
            view = null;
        } else {
            final PackageManager packageManager = this.getContext().getPackageManager();
            this.packageInfo = arguments.getParcelable("packageInfo");

            // Get certificate info
            try {
                // The bundled PackageInfo only supplies the name here; this lookup with
                // GET_SIGNATURES is what fills signatures for getCertificates and the
                // fingerprints.
                this.packageInfo = packageManager.getPackageInfo(this.packageInfo.packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                this.mainActivity.showMessage("Error loading package info with signatures.");
                this.mainActivity.onBackPressed();
                return null;
            }

            // Fill in the rows shortly after the view has been created
            new Handler().postDelayed(new PackageLoadRunnable(this, packageManager), 100);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The arrow icon is tinted white; API 21+ uses one drawable and older levels a compat one.
        Drawable backIcon = AppUtils.getTintedDrawable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_arrow_back : R.drawable.ic_arrow_back_compat, android.R.color.white);
        // Keeps the activity's back listener so onStop can restore it. After a pause without a
        // stop the current listener is this screen's own, and the saved one stays.
        View.OnClickListener current = this.mainActivity.drawerToggle.getToolbarNavigationClickListener();
        if (!(current instanceof SignatureInfoBackListener))
            this.savedBackListener = current;
        this.mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);

        this.mainActivity.drawerToggle.setHomeAsUpIndicator(backIcon);
        this.mainActivity.drawerToggle.setToolbarNavigationClickListener(new SignatureInfoBackListener(this));

        this.mainActivity.setTitle(R.string.toolbar_title_signature);
    }

    @Override
    public void onStop() {
        // Undoes onResume: the drawer icon comes back and the listener saved there is restored.
        this.mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        this.mainActivity.drawerToggle.setToolbarNavigationClickListener(this.savedBackListener);
        super.onStop();
    }
}
