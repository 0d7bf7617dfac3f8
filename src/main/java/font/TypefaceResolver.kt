package font

import android.graphics.Typeface
import androidx.compose.ui.text.platform.AndroidTypeface

/**
 * Resolves Typefaces through a typeface cache.
 *
 * Does not provide async load capability.
 */
internal class TypefaceResolver internal constructor() {
    private val fontCache = TypefaceCacheFactory.create()

    /**
     * Resolve a [TypefaceResult] for the given request.
     * @param typefaceRequest A [TypefaceRequest] to resolve
     * @param platformFontLoader A [PlatformFontLoader]
     * @param onAsyncCompletion An optional callback to handle result upon Async completion.
     * @param createDefaultTypeface A factory for a default typeface
     * @return the resolved result, or null if the font family is of an unsupported type
     */
    fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (TypefaceResult.Loaded) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any
    ): TypefaceResult? {
        // `is DefaultFontFamily?` also matches a null family, so a request without one uses the
        // default cache lookup. Any other family type returns null.
        val typeface: Typeface =
            when (typefaceRequest.getFontFamily()) {
                is DefaultFontFamily? ->
                    fontCache.get(typefaceRequest.getFontWeight(), typefaceRequest.getFontStyle())
                is NamedFontFamily ->
                    fontCache.getNamed(typefaceRequest.getFontFamily() as NamedFontFamily, typefaceRequest.getFontWeight(),
                        typefaceRequest.getFontStyle())
                is LoadedFontFamily -> {
                    // Throws ClassCastException if the loaded typeface is not an AndroidTypeface.
                    val androidTypeface = (typefaceRequest.getFontFamily() as LoadedFontFamily).typeface as AndroidTypeface
                    androidTypeface.a(typefaceRequest.getFontWeight(), typefaceRequest.getFontStyle(),
                        typefaceRequest.getVariationSettings())
                }
                else -> return null
            }
        // The result is always Loaded; this method never reports a pending async load.
        return TypefaceResult.Loaded(typeface)
    }
}
