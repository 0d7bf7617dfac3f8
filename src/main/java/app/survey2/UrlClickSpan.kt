package app.survey2

import android.content.ActivityNotFoundException
import android.text.style.URLSpan
import android.view.View

/**
 * A link in a survey text: a tap opens [url] as URLSpan does; with no app to open it the tap does
 * nothing.
 */
class UrlClickSpan(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        try {
            super.onClick(widget)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
