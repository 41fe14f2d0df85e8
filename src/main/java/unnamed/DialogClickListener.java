package unnamed;

/**
 * Receives the button (DialogInterface.BUTTON_*) of an AlertDialogFragment.
 */
public interface DialogClickListener {
    void onDialogClick(int which);
}
