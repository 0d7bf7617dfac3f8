package input.key

/**
 * The different types of key events types.
 */
@JvmInline
value class KeyEventType(private val value: Int) {
    /**
     * Zero is Unknown, which the type getter returns for any native action other than down or up.
     */
    companion object {
        /**
         * An event type that's not specified.
         */
        val Unknown: KeyEventType = KeyEventType(0)

        /**
         * A key up event.
         */
        val KeyUp: KeyEventType = KeyEventType(1)

        /**
         * A key down event.
         */
        val KeyDown: KeyEventType = KeyEventType(2)
    }
}
