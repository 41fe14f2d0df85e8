/*
 * Refreshes one package's entry in the adapter after the delay set by updateItemDelayed. It finds
 * the entry by package name, reads its PackageInfo again with activities and notifies the given
 * position. When the package is no longer installed, it removes the entry and notifies the index
 * where it was found.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

final class UpdateItemRunnable implements Runnable {

    private PackageAdapter adapter;
    private String packageName;
    private int position;

    UpdateItemRunnable(PackageAdapter adapter, String packageName, int position) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.position = position;
    }

    @Override
    public final void run() {
        if(!TextUtils.isEmpty(packageName)) {
            for (PackageInfo item : adapter.packages) {
                if (item.packageName.equals(packageName)) {
                    int index = adapter.packages.indexOf(item);
                    try {
                        PackageInfo result = adapter.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        if(result != null)
                            adapter.packages.set(index, result);
                        // The notified position is the one passed in, not the index found, so the
                        // two must agree for the right card to redraw.
                        adapter.notifyItemChanged(position);
                    } catch (PackageManager.NameNotFoundException e) {
                        adapter.packages.remove(index);
                        adapter.notifyItemRemoved(index);
                        e.printStackTrace();
                    }
                    // Breaking right after the list is changed keeps the for-each loop from
                    // continuing over a modified list.
                    break;
                }
            }
        }
    }
}
