/*
 * Forwards only the first text to the wrapped callback, replacing the second with null.
 */
package planner.ui

internal class TextCallbackAdapter(private val onTextSelected: (String, String?) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(text: String, secondText: String) =
        onTextSelected(text, null)
}
