/*
 * Receives the dialog's chosen filter, or null when the dialog is cancelled.
 */
package unnamed;

interface FilterListener {
    void onFilterSelected(PackageFilter packageFilter);
}
