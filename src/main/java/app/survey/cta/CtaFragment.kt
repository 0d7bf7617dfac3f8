/*
 * Holds the shared CTA button logic: picking a label and opening a configured link. openLink
 * reports an answer first. Then, only for link settings with a non-blank URL, it builds an
 * ACTION_VIEW intent for postStartActivity, which waits and calls startActivitySafely. A launch
 * failure shows a toast only when showMessage is true.
 */
package app.survey.cta

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.surveys.StyleResIds
import app.resources.ValidationStrings
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaFentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import fentarel.DeepLinkActions

abstract class CtaFragment<T : ColorScheme> : DeepLinkActions<T>() {

    /**
     * Exceptions from startActivity, such as no app handling the intent, are caught;
     * requireContext throws if the fragment is detached by then.
     */
    fun startActivitySafely(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (showMessage) {
                Toast.makeText(
                    requireContext(),
                    getString(ValidationStrings.uriAppMissingError),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // Starts the activity after the resource-defined delay plus 100 ms.
    fun postStartActivity(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        // Example: a linkOpenDelay of 300 gives a 400 ms wait on the calling thread's looper.
        Handler().postDelayed({
            startActivitySafely(activity, intent, showMessage)
        }, (activity.resources.getInteger(StyleResIds.linkOpenDelay) + 100).toLong())
    }

    fun openLink(ctaFentaRel: SurveyCtaFentaRel?, showMessage: Boolean) {
        // The CTA is always answered before any link is opened.
        val answer =
            SurveyAnswer()
        answer.b = true
        // The !! throws if no listener is set, before any link handling.
        answerListener!!.onAnswer(answer)

        // Other or null settings match no branch and open nothing.
        when (val ctaSettings = ctaFentaRel?.ctaSettings) {
            is ButtonLinkCtaSettings -> {
                val url = ctaSettings.link
                // A null or blank link ends here, after the answer was already sent.
                if (url.isNullOrBlank()) return
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)

                val activity = requireActivity()
                postStartActivity(activity, intent, showMessage)
            }
        }
    }

    /**
     * A non-blank buttonText wins, else a default by settings type. Example: close settings with
     * buttonText "  " give the close label, and without a context the default is an empty string.
     */
    fun getButtonLabel(ctaFentaRel: SurveyCtaFentaRel?): String {
        val defaultCtaText = when (ctaFentaRel?.ctaSettings) {
            is ButtonNextCtaSettings -> context?.getString(ValidationStrings.nextButtonLabel) ?: ""
            is ButtonCloseCtaSettings -> context?.getString(ValidationStrings.closeButtonLabel) ?: ""
            else -> context?.getString(ValidationStrings.defaultButtonLabel) ?: ""
        }

        val text: String = ctaFentaRel?.ctaSettings?.buttonText ?: ""

        return if (!text.isBlank()) {
            text
        } else {
            defaultCtaText
        }
    }
}
