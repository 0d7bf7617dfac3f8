/*
 * Two options: run as non-expedited work, or drop the request.
 */
package app.jobs

enum class OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST
}
