package app.input2

import text.input.ImeAction
import text.input.ImeOptions
import text.input.KeyboardCapitalization
import text.input.KeyboardType
import text.input.PlatformImeOptions

/**
 * Describes the keyboard options for a text input.
 */
class KeyboardOptions(
    /**
     * The keyboard capitalization.
     */
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.Companion.default,

    /**
     * Whether to enable autocorrect.
     */
    val autoCorrect: Boolean = true,

    /**
     * The keyboard type for the IME editor.
     */
    val keyboardType: KeyboardType = KeyboardType.Companion.default,

    /**
     * The IME action for the input method editor.
     */
    val imeAction: ImeAction = ImeAction.Companion.default,

    /**
     * Platform-specific IME options; accepted but not stored.
     */
    platformImeOptions: PlatformImeOptions? = null
) {
    /**
     * Creates options without platform-specific IME options.
     */
    constructor(
        capitalization: KeyboardCapitalization = KeyboardCapitalization.Companion.default,
        autoCorrect: Boolean = true,
        keyboardType: KeyboardType = KeyboardType.Companion.default,
        imeAction: ImeAction = ImeAction.Companion.default
    ) : this(capitalization, autoCorrect, keyboardType, imeAction, null)

    /**
     * Equal to any instance built with all default arguments.
     */
    companion object {
        /**
         * The default keyboard options.
         */
        val Default: KeyboardOptions = KeyboardOptions()
    }

    /**
     * Platform IME options are always passed as null, because the constructor argument is never
     * kept.
     */
    fun toTextFieldOptions(singleLine: Boolean): ImeOptions {
        return ImeOptions(
            singleLine = singleLine,
            capitalization = capitalization,
            autoCorrectEnabled = autoCorrect,
            keyboardType = keyboardType,
            imeAction = imeAction,
            platformImeOptions = null
        )
    }

    /**
     * Platform IME options are never stored, so options that differ only in them compare equal;
     * hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false

        if (capitalization != other.capitalization) return false
        if (autoCorrect != other.autoCorrect) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false

        return true
    }

    /**
     * Combines the four stored fields with multiplier 31, then multiplies once more as if a null
     * fifth field hashed to 0.
     */
    override fun hashCode(): Int {
        var result = capitalization.hashCode()
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        // Platform IME options are not stored and hash as null (0).
        result = 31 * result

        return result
    }

    /**
     * Always prints platformImeOptions=null, whatever was passed to the constructor.
     */
    override fun toString(): String {
        return "KeyboardOptions(" +
                "capitalization=$capitalization, " +
                "autoCorrect=$autoCorrect, " +
                "keyboardType=$keyboardType, " +
                "imeAction=$imeAction, " +
                "platformImeOptions=${null})"
    }
}
