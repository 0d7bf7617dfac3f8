package connection;

/**
 * A connection with a single endpoint whose state changes are reported to a listener.
 */
public interface Connection {

    /**
     * Close the connection
     */
    void close();

    /**
     * @return String uri of the endpoint this connection is connecting to
     */
    String getEndpoint();

    /**
     * Starts connecting; state changes are reported to the listener
     * @param listener The listener to be notified of state changes
     */
    void connect( ConnectionState initiatorState, ConnectionListener listener );

    /**
     * @return the state of the connection
     */
    ConnectionState getState();

    /**
     * Attempts to re-establish the connection
     * @param listener Will receive actions relating to this connection
     * @return true if the reconnect was initiated, false if not
     */
    boolean reconnect( ConnectionState initiatorState, ConnectionListener listener );

}
