/*
 * Handles completion of a Play Services availability request started by SafetyNetFragment. On
 * success it enables the scan button. Otherwise it disables the button and shows a red-tinted
 * alert dialog whose message is chosen from the status code recorded before the request.
 */
package unnamed;

import android.graphics.Color;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class SafetyNetCompleteListener implements OnCompleteListener<Void> {
    /**
     * The status from isGooglePlayServicesAvailable, captured when the request started; the dialog
     * describes this code, not the task's exception.
     */
    private int errorCode;
    private SafetyNetFragment safetyNetFragment;

    SafetyNetCompleteListener(SafetyNetFragment safetyNetFragment, int errorCode) {
        this.safetyNetFragment = safetyNetFragment;
        this.errorCode = errorCode;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("task.onComplete : sucessful = ");
        stringBuilder.append(task.isSuccessful());
        // Success returns early with the button enabled; the success listener enables it as well,
        // so the order of the two callbacks does not matter here.
        if (task.isSuccessful()) {
            SafetyNetFragment.getScanButton(this.safetyNetFragment).setEnabled(true);
            return;
        }
        SafetyNetFragment.getScanButton(this.safetyNetFragment).setEnabled(false);
        int i = R.string.msg_play_services_unknown;
        // Same mapping as IdsAndPlayStatusFragment without 0, since this only runs for a nonzero
        // status; unlisted codes keep the unknown message.
        switch (this.errorCode) {
            case 1:
                i = R.string.msg_play_services_missing;
                break;
            case 2:
                i = R.string.msg_play_services_update;
                break;
            case 3:
                i = R.string.msg_play_services_disabled;
                break;
            case 5:
                i = R.string.msg_play_services_invalid_account;
                break;
            case 7:
                i = R.string.msg_play_services_network_error;
                break;
            case 8:
                i = R.string.msg_play_services_internal_error;
                break;
            case 9:
                i = R.string.msg_play_services_invalid;
                break;
            case 11:
                i = R.string.msg_play_services_missing_permission;
                break;
            case 14:
                i = R.string.msg_play_services_temp_error;
                break;
            case 16:
                i = R.string.msg_play_services_athe_error;
                break;
            case 17:
                i = R.string.msg_play_services_athe_updating;
                break;
            case 18:
                i = R.string.msg_play_services_updating;
                break;
            case 19:
                i = R.string.msg_play_services_service_missing_permission;
                break;
            case 20:
                i = R.string.msg_play_services_restricted_profile;
                break;
        }
        // Built with an OK button and the cancelable flag off. It uses the fragment's activity, so
        // the fragment must still be attached when this runs.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(this.safetyNetFragment.getActivity(), 61658).setPositiveButtonRes(android.R.string.ok).setCancelableFlag(false).setIcon(R.drawable.ic_google_play_services_error);
        dialog.getArguments().putInt("tint", Color.RED);
        // The message is resolved to text here from the code chosen above; for example, error code
        // 2 gives the update message.
        dialog.getArguments().putString("message", dialog.host.getString(i));
        dialog.setTitleRes(R.string.msg_play_services_title).show();
    }
}
