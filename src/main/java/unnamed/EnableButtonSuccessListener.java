package unnamed;

/**
 * When the helper's task succeeds, scanning is allowed again.
 */
final class EnableButtonSuccessListener implements csk {
    private SafetyNetFragment safetyNetFragment;

    EnableButtonSuccessListener(SafetyNetFragment safetyNetFragment) {
        this.safetyNetFragment = safetyNetFragment;
    }

    @Override
    public final void a(Object obj) {
        SafetyNetFragment.getScanButton(this.safetyNetFragment).setEnabled(true);
    }
}
