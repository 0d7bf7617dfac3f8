package connection;

import java.util.logging.Logger;

/**
 * Contains information about a change in the ConnectionState
 */
public class ConnectionStateChange
{

    public static final Logger logger = Logger.getLogger(ConnectionStateChange.class.getName());

    public final ConnectionState previousState;
    public final ConnectionState currentState;

    /**
     * @param previousState last known state of the connection
     * @param currentState current state of the connection
     */
    public ConnectionStateChange(ConnectionState previousState, ConnectionState currentState)
    {
        // An unchanged state is only logged at fine level; the object is still built with equal
        // states.
        if (previousState == currentState)
        {
            logger.fine("Attempted to create an connection state update where both previous and current state are: " + currentState);
        }
        this.previousState = previousState;
        this.currentState = currentState;
    }

    /**
     * @return last known state of the connection
     */
    public ConnectionState getPreviousState()
    {
        return previousState;
    }

    /**
     * @return current state of the connection
     */
    public ConnectionState getCurrentState()
    {
        return currentState;
    }

    /**
     * Two changes are equal when both previous and current states match, so (A, B) and (B, A)
     * differ.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ConnectionStateChange &&
                this.currentState == ((ConnectionStateChange) obj).currentState &&
                this.previousState == ((ConnectionStateChange) obj).previousState;
    }

    /**
     * Summing the two hashes keeps equal objects equal, though (A, B) and (B, A) collide. A null
     * state throws here.
     */
    @Override
    public int hashCode()
    {
        return this.previousState.hashCode() + this.currentState.hashCode();
    }
}
