/*
 * Process state choice for the filter: all, running or stopped packages.
 */
package unnamed;

enum ProcessStateFilter {
    apAll,
    apRunning,
    apStopped
}
