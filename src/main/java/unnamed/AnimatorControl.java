/*
 * Abstracts pausing and resuming an Animator and attaching a listener adapter to it; the type
 * parameter is bounded by IInterface.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.IInterface;

public interface AnimatorControl<T extends IInterface> extends ListenerBase {
    void pause(Animator animator);
    void addPauseListener(Animator animator, AnimatorListenerAdapter listener);
    void resume(Animator animator);
}
