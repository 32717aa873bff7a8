package subscriptions;

/**
 * Marks a view that holds expression subscriptions.
 */
public interface Subscriber {
}
