package unnamed;

/**
 * Key of an entry in AnimatorRegistry.
 */
final class RegistryEntry {
}
