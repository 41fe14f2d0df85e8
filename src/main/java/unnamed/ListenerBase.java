package unnamed;

/**
 * Super-interface of AnimatorControl; it declares nothing of its own.
 */
public interface ListenerBase {
}
