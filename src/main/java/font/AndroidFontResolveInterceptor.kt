/*
 * Adds a fixed adjustment to a font weight and clamps the sum to 1..1000.
 */
package font

internal data class AndroidFontResolveInterceptor(val fontWeightAdjustment: Int) : FontResolveInterceptor {
    override fun intercept(fontWeight: FontWeight): FontWeight {
        // Zero and Int.MAX_VALUE both leave the weight unchanged.
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Int.MAX_VALUE)
            return fontWeight

        return FontWeight((fontWeight.weight + fontWeightAdjustment).coerceIn(1, 1000))
    }
}
