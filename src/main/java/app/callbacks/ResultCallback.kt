package app.callbacks

/**
 * A callback that does not provide a result object,
 * only whether the operation succeed or not
 */
interface ResultCallback {
    /**
     * Receives only a success flag; no result object is passed.
     */
    fun onResult(isSuccess: Boolean)
}
