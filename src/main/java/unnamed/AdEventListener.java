package unnamed;

/**
 * An ad's click event, as the ad listeners forward it.
 */
public interface AdEventListener {
    void onAdClicked();
}
