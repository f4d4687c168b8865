/*
 * Receives the exception reported for a failed task.
 */
package app.task;

public interface OnFailureListener {

    void onFailure(Exception exc);
}
