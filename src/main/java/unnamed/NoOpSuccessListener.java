/*
 * Success listener that accepts any task result and does nothing with it.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

final class NoOpSuccessListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object response) {
    }
}
