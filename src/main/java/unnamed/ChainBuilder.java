package unnamed;

import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;

public final class ChainBuilder extends TransitionSet {

    public ChainBuilder() {
        // Sequential ordering (1), then in order: fade out (2), change bounds, fade in (1).
        setOrdering(1);
        addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1));
    }
}
