package connection;

/**
 * Receives every state change and error of a Connection passed to connect or reconnect.
 */
public interface ConnectionListener {
    /**
     * Any changes to the state of the Connection will invoke this method
     */
    void onStateChanged(ConnectionStateChange stateChange );

    /**
     * If any errors occur
     */
    void onError( String context, String errorMsg, Exception exception );
}
