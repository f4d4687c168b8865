// Stand-in for Firebase components' dependency-container internals: only the members this code calls.
package app.errors;

public class UndeclaredDependencyException extends RuntimeException {
    public UndeclaredDependencyException(String message) {
        super(message);
    }
}
