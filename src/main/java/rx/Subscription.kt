package rx

import java.io.Closeable

/**
 * A running observation; closing it ends the observation.
 */
interface Subscription : Closeable

/**
 * Collects the subscriptions handed to it.
 */
class SubscriptionSet {
    private val subscriptions = ArrayList<Subscription>()

    fun add(subscription: Subscription) {
        // Subscriptions are kept in the order they are added; duplicates are not removed.
        subscriptions.add(subscription)
    }
}
