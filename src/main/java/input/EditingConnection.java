package input;

/**
 * An input connection that can group several edits into one change.
 */
public interface EditingConnection {
    /**
     * Each begin must be matched by an end, so that the edits count as one change.
     */
    void beginBatchEdit();

    void endBatchEdit();
}
