/*
 * Static flags plus su and busybox path and version strings, starting false or null.
 */
package unnamed;

final class SharedFlags {
    static boolean checked = false, rootAvailable = false;
    static String suPath = null, suVersion = null, busyboxPath = null, busyboxVersion = null;
}
