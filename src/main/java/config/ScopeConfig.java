package config;

/**
 * Identifies one client configuration by its kind.
 */
public final class ScopeConfig {
    /**
     * There is no equals, so two configs of equal kind stay distinct.
     */
    public final int kind;

    public ScopeConfig(int kind) {
        this.kind = kind;
    }
}
