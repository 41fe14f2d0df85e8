package unnamed;

/**
 * Hands the outcome of one attestation to the SafetyNet screen and shows the results.
 */
final class RequestCallback {

    private final AttestationCallback owner;

    RequestCallback(AttestationCallback owner) {
        this.owner = owner;
    }

    /**
     * A reply that passed the check: its token and the device's two verdicts.
     */
    void onResult(String token, boolean basicIntegrity, boolean ctsProfileMatch) {
        show(token, basicIntegrity, ctsProfileMatch);
    }

    /**
     * No reply, or one that failed the check: nothing in it is trusted, and the message is shown
     * in place of the token.
     */
    void onError(String message) {
        show(message, false, false);
    }

    private void show(String token, boolean basicIntegrity, boolean ctsProfileMatch) {
        SafetyNetFragment fragment = owner.fragment;
        SafetyNetFragment.setAttestationToken(fragment, token);
        SafetyNetFragment.setBasicIntegrity(fragment, basicIntegrity);
        SafetyNetFragment.setCtsProfileMatch(fragment, ctsProfileMatch);
        SafetyNetFragment.markScanCompleted(fragment);
        SafetyNetFragment.refreshResults(fragment);
    }
}
