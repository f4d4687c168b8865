// Stand-in for Gson's JsonIOException.
package errors;

public class TypeCreationException extends RuntimeException {
    public TypeCreationException(String message) {
        super(message);
    }
}
