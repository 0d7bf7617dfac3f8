/*
 * Lists the two backoff strategies, EXPONENTIAL and LINEAR, as enum constants.
 */
package app.jobs

enum class BackoffPolicy {
    EXPONENTIAL, LINEAR
}
