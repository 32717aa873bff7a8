/*
 * Unchecked exception offering the four usual constructor forms: none, message, cause, and message
 * with cause.
 */
package util.lazy;

public class LazyInitException extends RuntimeException {
    public LazyInitException() {
    }

    public LazyInitException(String message) {
        super(message);
    }

    public LazyInitException(String message, Throwable cause) {
        super(message, cause);
    }

    public LazyInitException(Throwable cause) {
        super(cause);
    }
}
