/*
 * Orders packages by application label, ignoring case, and falls back to the package name when
 * labels are equal, so two apps labelled "Camera" are ordered by package name. Labels are read
 * through the adapter's package manager on every comparison.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.Comparator;

final class PackageLabelComparator implements Comparator<PackageInfo> {

    private PackageAdapter adapter;

    PackageLabelComparator(PackageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(PackageInfo pi1, PackageInfo pi2) {
        String label1 = adapter.packageManager.getApplicationLabel(pi1.applicationInfo).toString();
        String label2 = adapter.packageManager.getApplicationLabel(pi2.applicationInfo).toString();
        int result = label1.compareToIgnoreCase(label2);
        if(result == 0)
            result = pi1.packageName.compareToIgnoreCase(pi2.packageName);
        return result;
    }
}
