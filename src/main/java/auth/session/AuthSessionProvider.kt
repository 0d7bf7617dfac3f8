package auth.session

import store.Scope

/**
 * Gives access to the store scope that holds the current session.
 */
interface AuthSessionProvider {
    /**
     * Get the session store scope
     */
    fun getSessionStore(): Scope
}
