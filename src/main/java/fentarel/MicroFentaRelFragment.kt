/*
 * Shows a survey point as a card. onCreateView inflates the layout, and the base class then calls
 * bindSurveyView. That method finds the views, wires the close and powered-by clicks, and sizes
 * and colours the card by whether the survey is a popup. The point displayer then attaches its
 * content and submit views into two containers, and the title, introduction, header progress and
 * footer are filled in. bindViews has to run first, because every later step reads the lateinit
 * view fields.
 */
package fentarel

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.color.ColorUtils
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.surveys.Dimen
import app.text.setLinkedText
import app.text.setTextColorAndLinks
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.FentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import res.Id
import res.Layout

internal class MicroFentaRelFragment : BaseFentaRelFragment<MicroColorScheme>() {
    lateinit var viewContainer: CardView
    lateinit var surveyContainer: ConstraintLayout
    lateinit var surveyHeaderView: MicroSurveyHeader
    lateinit var surveyTitleTextView: TextView
    lateinit var surveyIntroductionTextView: TextView
    lateinit var poweredByContainer: ConstraintLayout
    lateinit var poweredByText: TextView
    lateinit var poweredByLogo: ImageView
    private fun bindViews(rootView: View) {
        viewContainer = rootView.findViewById(Id.survey_point_view_container)
        surveyContainer = rootView.findViewById(Id.survey_point_survey_container)
        surveyHeaderView = rootView.findViewById(Id.survey_point_card_header)
        surveyTitleTextView = rootView.findViewById(Id.micro_survey_point_title)
        surveyIntroductionTextView = rootView.findViewById(Id.survey_point_introduction)
        poweredByContainer = rootView.findViewById(Id.powered_by_root)
        poweredByText = rootView.findViewById(Id.powered_by_label)
        poweredByLogo = rootView.findViewById(Id.powered_by_image)
    }

    private fun bindListeners(displayEngine: DisplayEngine) {
        surveyHeaderView.setOnCloseButtonListener(CloseButtonListener(displayEngine))
        poweredByContainer.setOnClickListener(object : OnClickAction() {
             public override fun onClicked(v: View?) {
                 pointDisplayer.openPoweredByLink(activity)
            }
        })
    }

    /**
     * Paints the whole root view with the accent background, made partly transparent by the
     * SurveyBackgroundDim opacity.
     */
    private fun applyBackgroundDim(view: View, backgroundColor: Int) {
        val dimmedMask: Int = ColorUtils.withAlpha(
            backgroundColor,
            MicroColorControlOpacity.SurveyBackgroundDim.opacity
        )
        view.setBackgroundColor(dimmedMask)
    }

    override fun bindSurveyView(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: MicroColorScheme
    ) {
        bindViews(view)
        bindListeners(displayEngine)
        val survey = displayEngine.survey
        // A survey is a popup only when it exists and is not fullscreen. With no survey, the card
        // is laid out as fullscreen.
        val isPopup = survey != null && !survey.isFullscreen()
        applyPopupMargins(isPopup)
        applyPackedLayout(displayConfiguration.packContentAndSubmitTogether, isPopup)
        applyBackgroundDim(view, colorScheme.accentBackground)
        // Popups get a transparent status bar, while fullscreen points tint it with the accent
        // background.
        setStatusBarColor(if (isPopup) Color.TRANSPARENT else colorScheme.accentBackground)
        applyColorScheme(colorScheme)
        pointDisplayer.attachView(this, Id.survey_point_content_container)
        pointDisplayer.attachEndView(this, Id.survey_point_submit_container)
        surveyTitleTextView.setLinkedText(pointDisplayer.fentaRel.getTitle())
        surveyIntroductionTextView.setLinkedText(pointDisplayer.fentaRel.getIntroduction())
        updateHeader(displayEngine, pointDisplayer.fentaRel)
        updatePoweredBy(displayEngine, colorScheme.background)
    }

    /**
     * Acts only for fullscreen points that have packContentAndSubmitTogether set. The content
     * wrapper and submit container become a packed vertical chain between the header's bottom and
     * the powered-by top, so they sit together. Cloning first keeps every other constraint of
     * surveyContainer.
     */
    fun applyPackedLayout(packTogether: Boolean, isPopup: Boolean) {
        if (!packTogether) return
        if (isPopup) return
        val constraintSet = ConstraintSet()
        constraintSet.clone(surveyContainer)
        constraintSet.createVerticalChain(
            Id.survey_point_card_header,
            ConstraintSet.BOTTOM,
            Id.powered_by_root,
            ConstraintSet.TOP,
            intArrayOf(Id.survey_point_content_wrapper, Id.survey_point_submit_container),
            null,
            ConstraintSet.CHAIN_PACKED
        )
        constraintSet.applyTo(surveyContainer)
    }

    /**
     * The footer hides when the engine says so. Its text and logo share one colour that contrasts
     * with the card background, and SRC_IN fills the logo's opaque pixels with that colour.
     */
    fun updatePoweredBy(displayEngine: DisplayEngine, bgColor: Int) {
        poweredByContainer.setVisibility(if (displayEngine.shouldHideFooter()) View.GONE else View.VISIBLE)
        val textColor: Int = ColorUtils.contrastingTextColor(bgColor)

        // Text
        poweredByText.setTextColor(textColor)

        // Image
        poweredByLogo.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * A missing survey gives the header null theme settings and hides progress. Progress shows
     * only when the survey and its settings exist and showsProgress returns true.
     */
    fun updateHeader(displayEngine: DisplayEngine, fentaRel: FentaRel?) {
        val survey = displayEngine.survey
        val themeSettings =
            if (survey == null) null else survey.themeSettings
        surveyHeaderView.applyTheme(themeSettings, displayEngine.imageLoader)
        val currentProgress = displayEngine.currentProgress(fentaRel)
        surveyHeaderView.updateProgress(
            currentProgress,
            survey != null && survey.settings != null && survey.settings.showsProgress()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(Layout.fragment_micro_survey_point, container, false)
    }

    /**
     * Popups wrap their content height and get popup_top_margin at the top. Fullscreen fills the
     * parent with no margin. The existing params object is edited in place, and the side and
     * bottom margins are always zero.
     */
    fun applyPopupMargins(isPopup: Boolean) {
        val layoutParams: ViewGroup.MarginLayoutParams =
            viewContainer.getLayoutParams() as ViewGroup.MarginLayoutParams
        val height: Int = if (isPopup) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        val topMargin: Float = if (isPopup) getResources().getDimension(Dimen.popup_top_margin) else 0f
        layoutParams.height = height
        layoutParams.setMargins(0, topMargin.toInt(), 0, 0)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // SRC_IN keeps the shape of the container's background drawable but fills it with the
        // scheme's background colour.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.background, BlendModeCompat.SRC_IN)
        surveyContainer.getBackground().setColorFilter(filter)
        surveyHeaderView.applyColorScheme(colorScheme)
        surveyTitleTextView.setTextColorAndLinks(colorScheme.textColor)
        surveyIntroductionTextView.setTextColorAndLinks(colorScheme.textColor)
    }

    /**
     * Closes the survey through the engine it was built with.
     */
    private class CloseButtonListener (private val displayEngine: DisplayEngine) : OnClickAction() {

         public override fun onClicked(v: View?) {
            displayEngine.close()
        }
    }
}
