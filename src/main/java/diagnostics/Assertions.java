package diagnostics;

/**
 * How strictly soft assertions are checked; 0 leaves them off.
 */
public final class Assertions {
    /**
     * Shared by every caller in the process.
     */
    public static int level;

    private Assertions() {
    }
}
