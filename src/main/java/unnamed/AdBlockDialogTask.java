/*
 * Shows a non-cancelable alert dialog on the owner's activity, telling the user that an ad blocker
 * seems active. The dialog gets a message, title, icon, tint and positive button, and a dismiss
 * listener is attached before it is shown.
 */
package unnamed;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

final class AdBlockDialogTask implements Runnable {
    final DelayedAdBlockCheck owner;

    AdBlockDialogTask(DelayedAdBlockCheck owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any exception while building or showing the dialog is swallowed, so the task ends
        // quietly.
        try {
            new StringBuilder().append(AndroIDentiyMainActivity.getTagPrefix()).append(".AdBlockListener");
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(this.owner.activity, 0).setMessage("It seems that ad blockers are enabled on this device. Please disable them in order to use AndroIDentity for free.\n\nIf you still want to use this app, but free of banners, please consider upgrading to the PRO version for less than a beer.").setTitle("Ad blocker detected").setIcon(R.drawable.ic_ad_blocker).setTint(R.color.ad_blocker_tint).setCancelableFlag(false).setPositiveButtonRes(android.R.string.yes);
            dialog.listener = new AdBlockDismissListener(this);
            dialog.show();
        }
        catch(Exception e) {
        }
    }
}
