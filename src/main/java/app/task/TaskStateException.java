/*
 * Illegal-state error for tasks, with an optional cause exception; NONE is the constant 0.
 */
package app.task;

public final class TaskStateException extends IllegalStateException {
    public static final int NONE = 0;

    public TaskStateException(String message, Exception th) {
        super(message, th);
    }

    public TaskStateException(String message) {
        super(message);
    }
}
