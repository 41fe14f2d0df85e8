/*
 * Shows the phone's brand and model and, on a tap or after a delay, looks the device up through
 * LookupTask. It then displays the matches and a build fingerprint warning. startLookup runs at
 * most once per view, guarded by lookupStarted, which onViewCreated resets. LookupCallback stores
 * the list in AndroIDentiyMainActivity.itemList and calls showResults and showWarning. Because the
 * list lives in that static field, onResume redraws from it instead of looking up again.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class IdentityFragment
        extends Fragment
        implements View.OnClickListener
{
	private Button    lookupButton;
	private TextView resultView;
	TextView historyView;
	private TextView warningView;

	private boolean lookupStarted = false;

	/**
	 * The lookupStarted flag keeps a tap and a DelayedLookup post from both starting a lookup. If
	 * the fragment is detached, the flag is still set and no lookup runs until onViewCreated
	 * clears it.
	 */
	final synchronized void startLookup() {
		if(!this.lookupStarted)
		{
			this.lookupStarted = true;
			if(getActivity() != null)
			{
				this.lookupButton.setVisibility(View.GONE);
				FragmentActivity activity = getActivity();

				ProgressDialog pd = new ProgressDialog(activity);
				pd.setIndeterminate(true);
				pd.setMessage(this.getString(R.string.getting_info));
				pd.show();

				String deviceName = Build.DEVICE;
				String deviceModel = Build.MODEL;
				String deviceProduct = Build.PRODUCT;
				String deviceBoard = Build.BOARD;
				String deviceCpuAbi = Build.CPU_ABI;
				String deviceMfg = Build.MANUFACTURER;

				DeviceInfo device = new DeviceInfo(deviceName, deviceModel, deviceMfg);
				// The progress dialog goes to LookupCallback, which updates its message and
				// dismisses it when the list arrives.
				new LookupTask(AndroIDentiyMainActivity.deviceDatabase, new LookupCallback(this, pd)).execute(new DeviceInfo[] { device });
			}
		}
	}

	/**
	 * Reads the shared static list rather than a parameter. A null list leaves resultView's text
	 * unchanged, an empty one shows the not-found message in the dark colour, and otherwise each
	 * match gets its own line.
	 */
	final void showResults() {
		List<DeviceInfo> response = AndroIDentiyMainActivity.itemList;
		this.lookupButton.setVisibility(View.GONE);
		this.resultView.setVisibility(View.VISIBLE);
		if(response != null)
		{
			String text = "";
			if(response.size() > 0)
			{
				for(DeviceInfo info : response)
				{
					text += info.toString() + "\n";
				}
			}
			else
			{
				text = this.getString(R.string.model_not_found);
				this.resultView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDark));
			}
			this.resultView.setText(text);
		}
		this.historyView.setVisibility(View.VISIBLE);
	}

	/**
	 * The warning shows only when ShellUtils.isFingerprintValid() returns false, and is hidden otherwise.
	 */
	final void showWarning() {
		if(!ShellUtils.isFingerprintValid())
		{
			this.warningView.setVisibility(View.VISIBLE);
			String fingerprint = Build.FINGERPRINT;
			ShellUtils.getFingerprintDetail();
			String warning = this.getString(R.string.ro_build_prop_warning);
			this.warningView.setText(warning);
		}
		else
		{
			this.warningView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lookupButton) {
			startLookup();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.identity_fragment, container, false);
		this.lookupButton = view.findViewById(R.id.lookupButton);
		this.resultView   = view.findViewById(R.id.resultView);
		this.historyView  = view.findViewById(R.id.historyView);
		this.warningView  = view.findViewById(R.id.warningView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A list kept in the static field from an earlier lookup is shown directly; otherwise the
		// check-on-start setting schedules a lookup 3000 ms later.
		if (AndroIDentiyMainActivity.itemList != null) {
			 showResults();
			 showWarning();
		} else if (AppSettings.isCheckOnStart()) {
			 // Each resume without a list posts another; startLookup's flag stops repeated posts
			 // from starting a second lookup.
			 new Handler().postDelayed(new DelayedLookup(this), 3000);
		}
	}

	@SuppressLint("NewApi")
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.lookupButton.setOnClickListener(this);
		String manufacturer = Build.BRAND;
		String model        = Build.MODEL;
		((TextView) view.findViewById(R.id.manufacturerTextView)).setText(
					manufacturer.toUpperCase(Locale.getDefault()));

		((TextView) view.findViewById(R.id.modelTextView)).setText(
					model);

		// Resets the new view to its pre-lookup state; onResume runs after this and may then show
		// stored results.
		warningView.setVisibility(View.GONE);
		historyView.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
		lookupButton.setVisibility(View.VISIBLE);
		// The fresh view has no lookup running, so startLookup is allowed again.
		lookupStarted = false;
	}
}
