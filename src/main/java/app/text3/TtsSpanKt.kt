/*
 * Turns text annotations into Android TtsSpan objects, where a verbatim annotation becomes a
 * verbatim span built from its text.
 */
package app.text3

import android.text.style.TtsSpan
import text.TextAnnotation
import text.VerbatimTextAnnotation

internal fun TextAnnotation.toTtsSpan(): TtsSpan =
    when (this) {
        is VerbatimTextAnnotation -> toVerbatimTtsSpan()
    }

internal fun VerbatimTextAnnotation.toVerbatimTtsSpan(): TtsSpan =
    TtsSpan.VerbatimBuilder(text).build()
