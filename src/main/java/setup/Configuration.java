package setup;

/**
 * Setup options handed to a component when it is built.
 */
public final class Configuration {
}
