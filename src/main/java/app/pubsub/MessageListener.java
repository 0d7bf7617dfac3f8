/*
 * Callback that receives a delivered message.
 */
package app.pubsub;

public interface MessageListener {
    void onMessage(final Message message);
}
