package unnamed;

/**
 * Told when an ad could not load because an ad blocker is active.
 */
public interface AdBlockHandler {
    void onAdBlocked();
}
