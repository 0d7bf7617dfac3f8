/*
 * Wraps an Int code in a value class whose constructor is internal, so code outside the module
 * uses only the companion constants 0 to 7. toString names those constants and gives "Invalid" for
 * any other code.
 */
package text.input

@JvmInline
/**
 * The IME action shown on a soft keyboard.
 */
value class ImeAction internal constructor(private val value: Int) {
    override fun toString(): String =
        when (this) {
            None -> "None"
            Default -> "Default"
            Go -> "Go"
            Search -> "Search"
            Send -> "Send"
            Previous -> "Previous"
            Next -> "Next"
            Done -> "Done"
            else -> "Invalid"
        }

    companion object {
        /**
         * Equality compares the wrapped Int, so Default is 1 and None is 0.
         */
        val Default: ImeAction = ImeAction(1)

        val None: ImeAction = ImeAction(0)

        val Go: ImeAction = ImeAction(2)

        val Search: ImeAction = ImeAction(3)

        val Send: ImeAction = ImeAction(4)

        val Previous: ImeAction = ImeAction(5)

        val Next: ImeAction = ImeAction(6)

        val Done: ImeAction = ImeAction(7)
    }
}
