package coroutines;

/**
 * A suspended computation that can be resumed with a result.
 */
public interface Resumable {
    ExecutionContext getContext();

    /**
     * result is a plain Object, so callers and implementers must agree on its form.
     */
    void resumeWith(Object result);
}
