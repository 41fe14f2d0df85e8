/*
 * Builds a filter dialog with five radio groups (package type, enabled state, installer, storage
 * location, process state) and reports the edited PackageFilter to a FilterListener.
 * onCreateDialog copies the caller's starting filter and checks the matching radio buttons. Each
 * check fires onCheckedChanged, which writes the selection back into the working copy. With no
 * initial filter, every field of the working copy starts at its All value.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioGroup;

import com.gallanor.gs3identity.R;

public final class FiltersDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private FilterListener listener;
	/**
	 * Working copy changed by the radio groups; this is the object handed to the listener on
	 * Apply.
	 */
	private PackageFilter filter = new PackageFilter();
	private PackageFilter initialFilter;

	
	/**
	 * The no-argument form leaves the listener and initial filter null, so the dialog opens with
	 * All defaults and its buttons report to no one.
	 */
	public FiltersDialogFragment() {
	}
	
	/**
	 * Lint check suppressed for a non-default constructor; both arguments are kept only in fields.
	 */
	@SuppressLint("ValidFragment")
	public FiltersDialogFragment(PackageFilter packageFilter, FilterListener filterListener) {
		initialFilter = packageFilter;
		listener = filterListener;
	}

	/**
	 * Maps the checked button id in the changed group to an enum value. Each chain ends in a
	 * fallback: an id matching none of the earlier checks selects the last option. For example, in
	 * the installer group any id other than the first four tested yields aiNone.
	 */
	@Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() ==  R.id.filter_group_apps) {
			filter.appType = checkedId == R.id.filter_app_all ? AppTypeFilter.atAll : checkedId == R.id.filter_app_system ? AppTypeFilter.atSystem : AppTypeFilter.atUser;
		}
		if (group.getId() == R.id.filter_group_status) {
            filter.appStatus = checkedId == R.id.filter_status_all ? EnabledFilter.asAll : checkedId == R.id.filter_status_enabled ? EnabledFilter.atEnabled : EnabledFilter.atDisabled;
		}
		if (group.getId() == R.id.filter_group_location) {
            filter.appLocation = checkedId == R.id.filter_location_all ? LocationFilter.alAll : checkedId == R.id.filter_location_internal ? LocationFilter.alInternal : LocationFilter.alExternal;
		}
		if (group.getId() == R.id.filter_group_installer) {
            filter.appInstaller = checkedId == R.id.filter_installer_all ? InstallerFilter.aiAll : checkedId == R.id.filter_installer_amazon ? InstallerFilter.aiAmazon : (checkedId == R.id.filter_installer_play ? InstallerFilter.aiPlayStore : (checkedId == R.id.filter_installer_samsung ? InstallerFilter.aiSamsungApps : InstallerFilter.aiNone));
		}
		if (group.getId() == R.id.filter_group_state) {
            filter.appProcessState = checkedId == R.id.filter_state_all ? ProcessStateFilter.apAll : checkedId == R.id.filter_state_running ? ProcessStateFilter.apRunning : ProcessStateFilter.apStopped;
		}
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
            // Apply passes the filter. Cancel and any other button pass null.
            listener.onFilterSelected(which == DialogInterface.BUTTON_POSITIVE ? filter : null);
        }
    }

	/**
	 * The layout is inflated with a null parent because the AlertDialog hosts it through setView.
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
		final View view = getActivity().getLayoutInflater().inflate(R.layout.filters_layout, null);
		((RadioGroup)view.findViewById(R.id.filter_group_apps)).setOnCheckedChangeListener(this);
		((RadioGroup)view.findViewById(R.id.filter_group_status)).setOnCheckedChangeListener(this);
		((RadioGroup)view.findViewById(R.id.filter_group_installer)).setOnCheckedChangeListener(this);
		((RadioGroup)view.findViewById(R.id.filter_group_location)).setOnCheckedChangeListener(this);
		((RadioGroup)view.findViewById(R.id.filter_group_state)).setOnCheckedChangeListener(this);
		// Listeners are registered above, before these checks, so each check call also updates the
		// working copy through onCheckedChanged. A group whose value is All keeps the selection
		// its layout defines.
		if (initialFilter != null) {
			// The dialog edits its own copy, so only Apply hands the choices to the caller.
			filter.appType = initialFilter.appType;
			filter.appStatus = initialFilter.appStatus;
			filter.appInstaller = initialFilter.appInstaller;
			filter.appLocation = initialFilter.appLocation;
			filter.appProcessState = initialFilter.appProcessState;
			if (filter.appType != AppTypeFilter.atAll) {
				((RadioGroup)view.findViewById(R.id.filter_group_apps)).check(filter.appType == AppTypeFilter.atSystem ? R.id.filter_app_system : R.id.filter_app_user);
			}
			if (filter.appLocation != LocationFilter.alAll) {
				((RadioGroup)view.findViewById(R.id.filter_group_location)).check(filter.appLocation == LocationFilter.alInternal ? R.id.filter_location_internal : R.id.filter_location_external);
			}
			if (filter.appStatus != EnabledFilter.asAll) {
				((RadioGroup)view.findViewById(R.id.filter_group_status)).check(filter.appStatus == EnabledFilter.atEnabled ? R.id.filter_status_enabled : R.id.filter_status_disabled);
			}
			if (filter.appInstaller != InstallerFilter.aiAll) {
				// The id starts at the system button and is replaced only for the three named
				// stores, so aiNone selects the system button. onCheckedChanged maps that button
				// back to aiNone.
				int installerButtonId = R.id.filter_installer_system;
				if (filter.appInstaller == InstallerFilter.aiPlayStore) {
					installerButtonId = R.id.filter_installer_play;
				}
				else {
					if (filter.appInstaller == InstallerFilter.aiAmazon) {
						installerButtonId = R.id.filter_installer_amazon;
					}
					else if (filter.appInstaller == InstallerFilter.aiSamsungApps) {
						installerButtonId = R.id.filter_installer_samsung;
					}
				}
				((RadioGroup)view.findViewById(R.id.filter_group_installer)).check(installerButtonId);
			}
			if (filter.appProcessState != ProcessStateFilter.apAll) {
				((RadioGroup)view.findViewById(R.id.filter_group_state)).check(filter.appProcessState == ProcessStateFilter.apRunning ? R.id.filter_state_running : R.id.filter_state_stopped);
			}
		}
		dlgBuilder.setView(view);
		Drawable icon = AppUtils.getTintedDrawable(R.drawable.filter, R.color.color_gray_bluish);
		dlgBuilder.setIcon(icon);
		dlgBuilder.setTitle("Filter packages");
		// Both buttons route to onClick, which tells them apart by the which argument.
		dlgBuilder.setPositiveButton("Apply", this);
		dlgBuilder.setNegativeButton(android.R.string.cancel, this);
		return dlgBuilder.create();
	}
}
