/*
 * Ignores which button was pressed; any click goes through the task's owner to its activity, with
 * null arguments.
 */
package unnamed;

// Opens DonateFragment through the activity when clicked
final class AdBlockDismissListener implements DialogClickListener {

	private AdBlockDialogTask task;
	
	AdBlockDismissListener(AdBlockDialogTask task) 
	{
		this.task = task;
	}
	
	@Override
    public final void onDialogClick(int button) {
		task.owner.activity.showFragment(DonateFragment.class, null);
    }
}
