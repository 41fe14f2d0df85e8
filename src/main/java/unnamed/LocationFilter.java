/*
 * Storage location choice for the filter: all, internal or external.
 */
package unnamed;

enum LocationFilter {
    alAll,
    alInternal,
    alExternal
}
