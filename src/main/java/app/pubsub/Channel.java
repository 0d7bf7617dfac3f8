/*
 * Contract for a named channel that registers listeners per event name and reports whether it is
 * subscribed.
 */
package app.pubsub;

public interface Channel {

    public String getName();

    public void subscribe(String event, MessageListener listener);

    public boolean isSubscribed();
}
