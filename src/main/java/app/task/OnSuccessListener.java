/*
 * Receives the result reported for a task that succeeded.
 */
package app.task;

public interface OnSuccessListener {

    void onSuccess(Object result);
}
