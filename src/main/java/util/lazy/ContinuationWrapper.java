/*
 * Resumable that reports an empty execution context and, when resumed, clears delegate and keeps
 * the resume value in result for later reading.
 */
package util.lazy;

import coroutines.EmptyContext;
import coroutines.ExecutionContext;
import coroutines.Resumable;
import scopes.Scope;

public final class ContinuationWrapper implements Resumable {
    public Resumable delegate;
    public Object result;
    public Scope scope;

    @Override
    public final ExecutionContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate = null;
        this.result = result;
    }

    public ContinuationWrapper() {
    }
}
