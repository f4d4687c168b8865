/*
 * Carries a checked exception as an unchecked one, keeping it as the cause.
 */
package app.task;

public final class WrappedException extends RuntimeException {

    public WrappedException(Exception e) {
        super(e);
    }
}
