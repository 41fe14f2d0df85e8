/*
 * Installer choice for the filter: all, one of three stores, or none.
 */
package unnamed;

enum InstallerFilter {
    aiAll,
    aiAmazon,
    aiPlayStore,
    aiSamsungApps,
    aiNone
}
