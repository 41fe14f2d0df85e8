package unnamed;

/**
 * An item that reports the key it is registered under.
 */
interface KeyedItem<K> {
    K key();
}
