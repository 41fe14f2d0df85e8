package unnamed;

/**
 * Failure listener that handles the exception without rethrowing it.
 */
final class ErrorLoggingFailureListener implements FailureListener {

    @Override
    public final void onFailure(Exception e) {
        new StringBuilder().append("Error: ").append(e.getMessage());
    }
}
