/*
 * When the Task it is added to fails, disables the SafetyNet fragment's scan button.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

final class DisableButtonFailureListener implements OnFailureListener {
    private SafetyNetFragment safetyNetFragment;

    DisableButtonFailureListener(SafetyNetFragment safetyNetFragment) {
        this.safetyNetFragment = safetyNetFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The fragment's view must already exist, since the button field is only set in
        // onCreateView.
        SafetyNetFragment.getScanButton(this.safetyNetFragment).setEnabled(false);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("task.onFailure error = ");
        stringBuilder.append(exception.getMessage());
    }
}
