/*
 * When the Task it is added to succeeds, enables the SafetyNet fragment's scan button again,
 * undoing the disable done before the request.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

final class EnableButtonSuccessListener implements OnSuccessListener {
    private SafetyNetFragment safetyNetFragment;

    EnableButtonSuccessListener(SafetyNetFragment safetyNetFragment) {
        this.safetyNetFragment = safetyNetFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        SafetyNetFragment.getScanButton(this.safetyNetFragment).setEnabled(true);
    }
}
