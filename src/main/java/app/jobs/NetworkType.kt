/*
 * Six network conditions; NOT_REQUIRED is the default used by Constraints.
 */
package app.jobs

enum class NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED, TEMPORARILY_UNMETERED
}
