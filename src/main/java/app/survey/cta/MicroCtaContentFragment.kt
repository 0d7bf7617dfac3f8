/*
 * Shows a CTA point's description and content in two link-aware text views. Factory.newInstance
 * stores the point in the arguments under ARG_CTA_POINT, and bindData reads it back into the
 * views. applyColorScheme gives both views the scheme's text color.
 */
package app.survey.cta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.text.setLinkedText
import app.text.setTextColorAndLinks
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import res.Id
import res.Layout

class MicroCtaContentFragment :
    ThemedFragment<MicroColorScheme>() {

    private lateinit var introductionView: TextView
    private lateinit var titleView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager attaches the returned root to the
        // container.
        return inflater.inflate(Layout.microCtaContent, container, false)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // With no arguments or no stored point this is null, and null text then reaches
        // setLinkedText for both views.
        val point = arguments?.getParcelable<SurveyCtaFentaRel>(ARG_CTA_POINT) as?
                SurveyCtaFentaRel
        introductionView.setLinkedText(point?.description)
        titleView.setLinkedText(point?.content)
    }

    /**
     * These lateinit views must be bound before bindData or applyColorScheme use them.
     * Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun bindViews(view: View) {
        introductionView = view.findViewById(Id.microCtaContentIntroduction)
        titleView = view.findViewById(Id.microCtaContentTitle)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        introductionView.setTextColorAndLinks(colorScheme.textColor)
        titleView.setTextColorAndLinks(colorScheme.textColor)
    }

    object Factory {
        @JvmStatic
        fun newInstance(ctaPoint: SurveyCtaFentaRel?): MicroCtaContentFragment {
            val fragment = MicroCtaContentFragment()
            val args = Bundle()
            // A null ctaPoint is accepted and stored as is, which leads to the null case in
            // bindData.
            args.putParcelable(ARG_CTA_POINT, ctaPoint)
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        /**
         * Single key shared by newInstance and bindData, so writer and reader always agree.
         */
        private const val ARG_CTA_POINT = "cta_point"
    }
}
