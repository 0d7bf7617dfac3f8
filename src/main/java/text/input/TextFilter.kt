package text.input

import text.TextValue

fun interface TextFilter {
    /**
     * Transforms the given text.
     *
     * @param text The original untransformed text.
     * @return The transformed text and text offset translator.
     */
    fun filter(text: TextValue): FilteredText

    /**
     * Default returns the input unchanged with identity offset mapping, so original and
     * transformed offsets coincide.
     */
    companion object {
        /**
         * The identity implementation, which does not perform any transforms.
         */
        val Default =
            TextFilter { text ->
                FilteredText(
                    text = text,
                    offsetMapping = OffsetMapping.Identity
                )
            }
    }
}
