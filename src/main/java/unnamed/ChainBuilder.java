/*
 * A transition set that plays in order: views fade out, then bounds changes animate, then views
 * fade in.
 */
package unnamed;

import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;

public final class ChainBuilder extends TransitionSet {

    public ChainBuilder() {
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT)).addTransition(new ChangeBounds()).addTransition(new Fade(Fade.IN));
    }
}
