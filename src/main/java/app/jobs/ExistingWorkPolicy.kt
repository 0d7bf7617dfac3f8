/*
 * Enumerates four policies for handling work that already exists.
 */
package app.jobs

enum class ExistingWorkPolicy {
    REPLACE, KEEP, APPEND, APPEND_OR_REPLACE
}
