package livedata

/**
 * Wraps a value posted through LiveData so that it is handled once, however many times observers
 * see it again (for example after a configuration change).
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Runs the block with the content the first time only.
     */
    fun handle(block: (T) -> Unit) {
        if (!hasBeenHandled) {
            hasBeenHandled = true
            block(content)
        }
    }

    /**
     * The content, whether or not it was handled.
     */
    fun getContent(): T = content
}
