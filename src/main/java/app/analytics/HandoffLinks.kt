/*
 * Returns the handoff URL, choosing the test host when the debug flag is true.
 */
package app.analytics

interface HandoffLinks {
    companion object HandoffUrlBuilder {
        fun handoffUrl(isDebug: Boolean) =
            if (isDebug) "https://test.links.example/handoff"
            else "https://links.example/handoff"
    }
}
