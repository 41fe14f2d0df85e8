/*
 * Enabled-state choice for the filter: all, enabled or disabled packages.
 */
package unnamed;

enum EnabledFilter {
    asAll,
    atEnabled,
    atDisabled
}
