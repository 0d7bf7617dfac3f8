/*
 * Subscription listener that is also given the channel name and exception when a subscription
 * fails.
 */
package app.pubsub;

public interface SubscriptionErrorListener extends SubscriptionListener {
    public void onError(String channel, Exception ex);
}
