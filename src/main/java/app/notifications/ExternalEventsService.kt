/*
 * Exposes one operation that returns a GUID string to callers.
 */
package app.notifications

interface ExternalEventsService {
    fun getGuid(): String
}
