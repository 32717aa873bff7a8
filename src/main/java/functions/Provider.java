package functions;

/**
 * Computes a value on request.
 */
public interface Provider {
    /**
     * Returns Object, so callers cast the result to the type they expect.
     */
    Object invoke();
}
