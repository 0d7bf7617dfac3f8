/*
 * Renders the micro-theme CTA submit button and its divider. Factory.newInstance writes the point
 * and a hide_footer flag into the arguments. bindData reads them, labels the button via
 * getButtonLabel, routes clicks to openLink with messages off, and sets the button width.
 * applyColorScheme derives the button text color with contrastingTextColor and tints the divider
 * at divider opacity.
 */
package app.survey.cta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.survey2.ResourceFlags
import res.Id
import res.Layout
import app.color.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import fentarel.OnClickAction
import theme.ThemeStyler

class MicroCtaFooterFragment :
    CtaFragment<MicroColorScheme>() {

    private lateinit var submitButton: Button
    private lateinit var divider: View

    /**
     * Only acts when ResourceFlags.isFeatureEnabled is true. hideFooter true gives WRAP_CONTENT
     * with constrainedWidth on, so the wrapped button stays within its constraints; false gives
     * MATCH_PARENT with it off.
     */
    private fun updateFooterLayout(hideFooter: Boolean) {
        if (!ResourceFlags.isFeatureEnabled(resources)) {
            return
        }

        // The cast requires the button's parent to be a ConstraintLayout; reassigning layoutParams
        // afterwards makes the view apply the change.
        val buttonLayoutParams = submitButton.layoutParams as ConstraintLayout.LayoutParams
        buttonLayoutParams.width =
            if (hideFooter) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        buttonLayoutParams.constrainedWidth = hideFooter

        submitButton.layoutParams = buttonLayoutParams
    }

    private fun setSubmitText(submitText: String?) {
        submitButton.text = submitText
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        val textColor = ColorUtils.contrastingTextColor(colorScheme.c())
        submitButton.setTextColor(textColor)
        submitButton.background = ThemeStyler.buttonBackground(context, colorScheme)
        val dividerColor =
            ColorUtils.withAlpha(
                colorScheme.e(),
                MicroColorControlOpacity.Divider.opacity
            )
        divider.setBackgroundColor(dividerColor)
    }

    fun setSubmitClickListener(ctaFentaRel: SurveyCtaFentaRel?) {
        // Passing false means a failed launch of the link stays silent.
        submitButton.setOnClickListener(object : OnClickAction() {
            override fun onClicked(v: View?) {
                openLink(ctaFentaRel, false)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layout.microCtaFooter, container, false)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // These keys must match the literals that Factory.newInstance writes.
        val point =
            arguments?.getParcelable<SurveyCtaFentaRel>("cta_point") as? SurveyCtaFentaRel
        // Holds the hide_footer flag; missing arguments give false, so the button is full width
        // when the feature flag is on.
        val showCta = arguments?.getBoolean("hide_footer") ?: false

        setSubmitText(getButtonLabel(point))
        setSubmitClickListener(point)
        updateFooterLayout(showCta)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(Id.microCtaSubmitButton)
        divider = view.findViewById(Id.microCtaSubmitDivider)
    }

    object Factory {
        @JvmStatic
        fun newInstance(ctaPoint: SurveyCtaFentaRel, hideFooter: Boolean): MicroCtaFooterFragment {
            val fragment = MicroCtaFooterFragment()
            val args = Bundle()
            args.putParcelable("cta_point", ctaPoint)
            args.putBoolean("hide_footer", hideFooter)
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
    }
}
