package unnamed;

/**
 * Item that carries its own key, made when the item is made.
 */
final class DefaultKeyedItem implements KeyedItem<RegistryEntry> {
    private final RegistryEntry key = new RegistryEntry();

    DefaultKeyedItem() {
    }

    @Override
    public RegistryEntry key() {
        return key;
    }
}
