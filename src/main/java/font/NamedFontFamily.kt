package font

/**
 * A font family identified by name.
 *
 * @param name The name of the desired font family.
 * @param fontFamilyName The value returned by [toString].
 */
class NamedFontFamily(val name: String, val fontFamilyName: String) : PlatformFontFamily() {

    /**
     * Returns fontFamilyName, not name; the two may differ.
     */
    override fun toString(): String {
        return fontFamilyName
    }
}
