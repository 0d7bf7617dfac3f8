/*
 * Font family wrapping a typeface that must be assigned before use.
 */
package font

/**
 * A font family holding an already loaded typeface.
 *
 * @see [NamedFontFamily]
 */
class LoadedFontFamily protected constructor() : BaseFontFamily(false) {
    /**
     * Reading it before assignment throws, including from equals, hashCode and toString.
     */
    lateinit var typeface: PlatformTypeface

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LoadedFontFamily) return false

        if (typeface != other.typeface) return false

        return true
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=$typeface)"
    }
}
