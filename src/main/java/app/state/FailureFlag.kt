/*
 * Tri-state failure flag: null until setFailed records true or false.
 */
package app.state

class FailureFlag {
    var failed: Boolean? = null
        private set

    fun setFailed(isFailed: Boolean) {
        failed = isFailed
    }
}
