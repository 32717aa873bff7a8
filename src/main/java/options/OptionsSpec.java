package options;

/**
 * Options handed to a client; implementations compare by value.
 */
public interface OptionsSpec {
}
