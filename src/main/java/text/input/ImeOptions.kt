package text.input

@Suppress("PrimitiveInCollection")
/**
 * Configuration for text input.
 */
class ImeOptions(
    /**
     * A flag for text editing on a single line.
     */
    @get:Suppress("GetterSetterNames") val singleLine: Boolean = false,
    /**
     * Capitalization for the text field.
     */
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.Default,
    /**
     * A flag to enable auto correction.
     */
    val autoCorrect: Boolean = true,
    /**
     * The keyboard type.
     */
    val keyboardType: KeyboardType = KeyboardType.Text,
    /**
     * Describing IME action.
     */
    val imeAction: ImeAction = ImeAction.Default,
    /**
     * Platform specific IME options.
     */
    val platformImeOptions: PlatformImeOptions? = null,
) {
    /**
     * Compares every property, including platformImeOptions, so separately built instances with
     * the same settings are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false
        if (singleLine != other.singleLine) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrect != other.autoCorrect) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false
        if (platformImeOptions != other.platformImeOptions) return false
        return true
    }

    /**
     * Hashes the same properties that equals compares, so equal options always hash alike. Keep
     * the two methods in step when adding a field.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + capitalization.hashCode()
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        // A null platformImeOptions adds 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (platformImeOptions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImeOptions(singleLine=$singleLine, capitalization=$capitalization, " +
            "autoCorrect=$autoCorrect, keyboardType=$keyboardType, imeAction=$imeAction, " +
            "platformImeOptions=$platformImeOptions)"
    }

    companion object {
        /**
         * The ImeOptions for default configuration.
         */
        val Default: ImeOptions = ImeOptions()
    }
}
