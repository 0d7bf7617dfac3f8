package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Synchronously load this [font][Font] as a [android.graphics.Typeface].
 *
 * @see loadTypefaceAwait
 */
fun Font.loadTypeface(context: Context): Typeface = loadTypefaceSync(this, context)

/**
 * Asynchronously load this [font][Font] as a [android.graphics.Typeface].
 *
 * @see loadTypeface
 */
suspend fun Font.loadTypefaceAwait(context: Context): Typeface = loadTypefaceSuspend(this, context)

/**
 * Load a [android.graphics.Typeface] for a given [font][Font] synchronously.
 */
fun loadTypefaceSync(font: Font, context: Context): Typeface {
    // A null result throws NullPointerException, so callers get either a Typeface or an exception.
    return ResourcesCompat.getFont(context, font.getRequest())!!
}

/**
 * Load a [android.graphics.Typeface] for a given [font][Font] asynchronously.
 */
suspend fun loadTypefaceSuspend(font: Font, context: Context): Typeface {
    // Turns the callback API into a suspend call: success resumes with the typeface, failure
    // cancels.
    return suspendCancellableCoroutine { continuation ->

        ResourcesCompat.getFont(context, font.getRequest(),
            object : ResourcesCompat.FontCallback() {
                override fun onFontRetrieved(typeface: Typeface) {
                    continuation.resume(typeface)
                }

                override fun onFontRetrievalFailed(reason: Int) {
                    // The reason code is kept in the message; the awaiting caller never receives a
                    // Typeface here.
                    continuation.cancel(
                        IllegalStateException("Unable to load font $font " +
                                "(reason=$reason)")
                    )
                }
            }, null)
    }
}
