/*
 * Message listener that is also told which channel a subscription succeeded on.
 */
package app.pubsub;

public interface SubscriptionListener extends MessageListener {

    public void onSubscribed(String channel);
}
