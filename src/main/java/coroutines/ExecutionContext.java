/*
 * Type of the context Resumable.getContext returns; it declares no members.
 */
package coroutines;

public interface ExecutionContext {
}
