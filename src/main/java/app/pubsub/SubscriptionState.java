/*
 * The stages a channel subscription can be in.
 */
package app.pubsub;

public enum SubscriptionState {
    INITIAL,
    SUBSCRIBE_SENT,
    SUBSCRIBED,
    UNSUBSCRIBED,
    FAILED
}
