package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that handles the exception without rethrowing it.
 */
final class ErrorLoggingFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        new StringBuilder().append("Error: ").append(e.getMessage());
    }
}
