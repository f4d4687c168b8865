/*
 * Turns a successful result into a follow-up Task to chain on.
 */
package app.task;

public interface SuccessContinuation {

    Task then(Object result);
}
