/*
 * Sets one card's running icon from a live shell check. The ps output is filtered by grep for the
 * package name preceded by a space. The icon is enabled only when the command returns output that
 * contains the package name.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.widget.ImageView;

final class RunningCheckRunnable implements Runnable {

    private AppViewHolder holder;
    private PackageInfo info;

    RunningCheckRunnable(AppViewHolder holder, PackageInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void run() {
        ImageView imageView = holder.runningIcon;
        String packageName = info.packageName;
        String output = ShellUtils.runCommand("ps | grep \" " + packageName + "\" ", null);
        boolean running = output != null && output.contains(packageName);
        imageView.setEnabled(running);
    }
}
