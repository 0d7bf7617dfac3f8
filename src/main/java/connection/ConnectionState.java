/*
 * Enumerates the states a connection can report, plus an ALL value.
 */
package connection;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    RECONNECTING,
    ALL;
}
