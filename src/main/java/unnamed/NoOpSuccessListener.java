package unnamed;

/**
 * Success listener that accepts any response and ignores it.
 */
final class NoOpSuccessListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object response) {
    }
}
