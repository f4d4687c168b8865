/*
 * Callback that maps a finished Task to a new value and may throw.
 */
package app.task;

public interface Continuation {

    Object apply(Task task) throws Exception;
}
