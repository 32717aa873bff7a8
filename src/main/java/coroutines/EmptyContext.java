/*
 * Single stateless ExecutionContext, shared through INSTANCE; the private constructor allows no
 * other instance.
 */
package coroutines;

public final class EmptyContext implements ExecutionContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }
}
