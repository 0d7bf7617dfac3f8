package app.vendorsearch.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Bolds the first occurrence of the completed count and the last of the total, e.g. "3 of 10
 * tasks" bolds "3" and "10". A total whose last match is at index 0 is not bolded.
 */
fun String.highlightCounts(completedTasks: Int, totalTasks: Int): SpannableString =
    SpannableString(this).apply {
        completedTasks.toString().let { completedText ->
            indexOf(completedText)
                .takeIf { it >= 0 }
                ?.also {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        it,
                        it + completedText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
        }

        totalTasks.toString().let { totalText ->
            lastIndexOf(totalText)
                .takeIf { it > 0 }
                ?.also {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        it,
                        it + totalText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
        }
    }
