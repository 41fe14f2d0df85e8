/*
 * Passes pause, resume and pause-listener calls straight to the platform Animator, whose pause
 * methods need API level 19 or later. registerDefault stores a DefaultKeyedItem in the shared
 * AnimatorRegistry under the key that item reports.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorControlImpl implements AnimatorControl {
    AnimatorControlImpl() {}

    @Override
    public final void addPauseListener(Animator animator, AnimatorListenerAdapter listener) {
        animator.addPauseListener(listener);
    }

    @Override
    public final void pause(Animator animator) {
        animator.pause();
    }

    @Override
    public final void resume(Animator animator) {
        animator.resume();
    }

    public static void registerDefault() {
        KeyedItem<RegistryEntry> item = new DefaultKeyedItem();
        AnimatorRegistry.registry.register(item.key(), item);
    }
}
