/*
 * Package type choice for the filter dialog: all, user or system packages.
 */
package unnamed;

enum AppTypeFilter {
    atAll,
    atUser,
    atSystem
}
