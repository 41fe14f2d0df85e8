/*
 * One shared instance maps each key to an item; registering a key again replaces its earlier item.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps registered items by their key.
 */
final class AnimatorRegistry {
    static final AnimatorRegistry registry = new AnimatorRegistry();

    private final Map<Object, KeyedItem<?>> items = new HashMap<>();

    void register(Object key, KeyedItem<?> item) {
        items.put(key, item);
    }
}
