package unnamed;

import android.content.pm.PermissionInfo;

import java.util.Comparator;

final class PermissionComparator implements Comparator<PermissionInfo> {

    @Override
    public int compare(PermissionInfo pi1, PermissionInfo pi2) {
        int result = 0;
        // Permissions without a group come first. When the groups are equal, names are compared
        // case-insensitively.
        if(pi1.group != null || pi2.group != null) {
            result = pi1.group == null ? -1 : pi2.group == null ? 1 : pi1.group.compareTo(pi2.group);
        }
        if(result == 0) {
            result = pi1.name.compareToIgnoreCase(pi2.name);
        }
        return result;
    }
}
