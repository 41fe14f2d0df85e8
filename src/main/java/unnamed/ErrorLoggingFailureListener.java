package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that logs the exception without rethrowing it.
 */
final class ErrorLoggingFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        Log.e("SafetyNet", new StringBuilder().append("Error: ").append(e.getMessage()).toString(), e);
    }
}
