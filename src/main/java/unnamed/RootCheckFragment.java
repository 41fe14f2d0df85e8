/*
 * Shows whether the device has root access and where su and BusyBox are. Tapping the check button
 * disables it and starts RootCheckTask. That task stores its findings in SharedFlags and then
 * calls updateRootStatus, either directly or through SuVersionTask. updateRootStatus takes its
 * data only from SharedFlags, so onResume can redraw the results from there once a check has
 * finished, even after the view is recreated.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RootCheckFragment extends Fragment implements View.OnClickListener {
    private Button rootButton;
    private TextView suVersionView;
    private TextView pathView;
    private TextView busyboxPathView;
    private TextView busyboxVersionView;
    private TextView statusView;

    /**
     * Looks a binary up first with which, then by listing each known directory. It returns a path,
     * or the literal Not found that callers compare against.
     */
    static String findBinary(String name) {
        String result = ShellUtils.runCommand("which " + name, null);
        // Output from which that is empty or contains not found counts as failure; otherwise the
        // output is returned as it is.
        if (!TextUtils.isEmpty(result) && !result.contains("not found")) {
            return result;
        }
        // fall back to listing the usual binary directories
        String[] binaryDirs = {"/system/bin", "/system/xbin", "/system/sbin", "/vendor/bin", "/vendor/xbin", "/vendor/sbin", "/su/bin", "/su/xbin"};
        int length = binaryDirs.length;
        for (int i = 0; i < length; i++) {
            String dir = binaryDirs[i];
            // grep matches substrings, so the name su also matches a file named sudo; the loop
            // below keeps only a line exactly equal to the name.
            String command = String.format("ls %s | grep '%s'", dir, name);
            try {
                // Runs through sh -c so that the shell interprets the pipe.
                Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.equals(name)) {
                        // destroy also closes the process's streams and so the reader
                        process.destroy();
                        return dir + "/" + name;
                    }
                }
                // Reached when no line matched; this directory's process is ended before the next
                // directory is tried.
                process.destroy();
            } catch (Exception e) {
                // go on with the next directory
            }
        }
        // The same sentinel string that RootCheckTask and updateRootStatus test for.
        return "Not found";
    }

    /**
     * Casts straight to ImageView, so id must name an ImageView in the current view.
     */
    private void setIcon(int id, Drawable drawable) {
        if (getView() != null) {
            ((ImageView) getView().findViewById(id)).setImageDrawable(drawable);
        }
    }

    /**
     * Hides the view when the text is blank but still sets its text. The id must exist, since the
     * view is used without a null check.
     */
    private void setHtmlText(int id, String text) {
        if (getView() != null) {
            TextView textView = (TextView) getView().findViewById(id);
            textView.setVisibility(ShellUtils.isBlank(text) ? View.GONE : View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(text));
            }
        }
    }

    /**
     * Package-visible so that the tasks can redraw the screen. Its data comes only from
     * SharedFlags, so calling it again from onResume gives the same result.
     */
    final void updateRootStatus() {
        setIcon(R.id.info_list_root_status, AppUtils.getTintedDrawable(R.mipmap.ic_root_available, R.color.primary));
        setIcon(R.id.icon_busybox, AppUtils.getTintedDrawable(R.mipmap.ic_busybox, R.color.primary));
        if (getView() != null) {
            getView().findViewById(R.id.su_info_group).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.bb_info_group).setVisibility(View.VISIBLE);
            // The button is hidden once results are shown, so a check runs at most once per
            // screen.
            this.rootButton.setVisibility(View.GONE);
            this.statusView.setText(R.string.root_status_check_complete);
            // Three cases follow: root available, su not found, and su found but root not
            // available.
            boolean suMissing = SharedFlags.suPath.equals("Not found");
            // An empty string when suVersion is blank, which setHtmlText turns into a hidden row.
            String suVersionText = ShellUtils.isBlank(SharedFlags.suVersion) ? "" : "<b>su version:</b><br/>   " + SharedFlags.suVersion;
            setHtmlText(R.id.rootavailable_text_view, "<b>Root available:</b>   " + getString(SharedFlags.rootAvailable ? R.string.root_available : R.string.root_missing).toUpperCase());
            if (SharedFlags.rootAvailable) {
                setHtmlText(R.id.root_path_text_view, "<b>Path:</b>   " + SharedFlags.suPath);
                setHtmlText(R.id.suversion_text_view, suVersionText);
            } else if (suMissing) {
                this.suVersionView.setVisibility(View.GONE);
                this.pathView.setText(getText(R.string.root_unavailable));
            } else {
                setHtmlText(R.id.root_path_text_view, "<b>Path:</b>   " + SharedFlags.suPath);
                if (ShellUtils.isBlank(SharedFlags.suVersion)) {
                    this.suVersionView.setText(getText(R.string.version_unknown));
                } else {
                    setHtmlText(R.id.suversion_text_view, suVersionText + "<br/>" + getText(R.string.version_unknown));
                }
            }
            // BusyBox details appear when su exists or root is available; with no su and no root,
            // the whole group is hidden.
            boolean showBusybox = SharedFlags.rootAvailable || !suMissing;
            getView().findViewById(R.id.bb_info).setVisibility(showBusybox ? View.VISIBLE : View.GONE);
            if (showBusybox) {
                // RootCheckTask sets busyboxPath only when it finds a binary, so both null and Not
                // found give the missing message.
                if (SharedFlags.busyboxPath == null || SharedFlags.busyboxPath.equals("Not found")) {
                    this.busyboxPathView.setText(getText(R.string.busybox_missing));
                    this.busyboxVersionView.setVisibility(View.GONE);
                    // Returning skips the version row, which has just been hidden.
                    return;
                }
                this.busyboxVersionView.setVisibility(View.VISIBLE);
                setHtmlText(R.id.bb_path_text_view, "<b>Path:</b>   " + SharedFlags.busyboxPath);
                setHtmlText(R.id.bb_version_text_view, "<b>Version:</b><br/>   " + SharedFlags.busyboxVersion);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.root_check_button) {
            // Disabled so that a second tap cannot start another task while one is running.
            this.rootButton.setEnabled(false);
            new RootCheckTask(this).execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_check, container, false);
        this.rootButton = (Button) view.findViewById(R.id.root_check_button);
        this.rootButton.setOnClickListener(this);
        view.findViewById(R.id.rootavailable_text_view);
        this.suVersionView = (TextView) view.findViewById(R.id.suversion_text_view);
        this.pathView = (TextView) view.findViewById(R.id.root_path_text_view);
        this.busyboxPathView = (TextView) view.findViewById(R.id.bb_path_text_view);
        this.busyboxVersionView = (TextView) view.findViewById(R.id.bb_version_text_view);
        this.statusView = (TextView) view.findViewById(R.id.root_status_text_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after a completed check; before that, the first layout with the check button stays
        // as it is.
        if (SharedFlags.checked) {
            updateRootStatus();
        }
    }
}
