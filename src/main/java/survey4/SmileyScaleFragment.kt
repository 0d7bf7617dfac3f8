/*
 * Shows a five-face smiley scale question and turns a tap on a face into a submitted answer.
 * Factory.newInstance puts the question into the arguments Bundle under SURVEY_POINT. bindData
 * reads it back, fills the two side captions from the question's settings, hides the outer faces
 * when the answer count calls for it, and gives each face a click listener. bindViews must look up
 * the views first, because every view field is lateinit. applyColorScheme recolours only the two
 * captions.
 */
package survey4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.survey3.SurveyAnswers
import app.survey3.SurveyColorSchemeBase
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import fentarel.OnClickAction
import res.Id
import res.Layout

class SmileyScaleFragment : SurveyColorSchemeBase<MicroColorScheme>() {
    private lateinit var extremelyUnhappyImageView: ImageView
    private lateinit var unhappyImageView: ImageView
    private lateinit var neutralImageView: ImageView
    private lateinit var happyImageView: ImageView
    private lateinit var extremelyHappyImageView: ImageView
    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(Layout.smileyScale, container, false)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // If there are no arguments, or no question is stored under SURVEY_POINT, nothing is bound
        // and no face gets a click listener.
        arguments?.let {
            val fentaRel: SurveyQuestionFentaRel? =
                it.getParcelable(SURVEY_POINT)
            fentaRel?.let {
                val answers = fentaRel.answers
                val questionPointMap = SurveyAnswers.toAnswerMap(answers)
                setDescriptions(fentaRel)
                // The answer count is passed to SurveyAnswers.hasThreeOptions, and a true result
                // hides both extreme faces so that only three remain.
                setExtremeOptionsVisibility(SurveyAnswers.hasThreeOptions(questionPointMap.size))
                setAnswerClickListeners(questionPointMap)
            }
        }
    }

    /**
     * Every view field is lateinit, so this must run before bindData or applyColorScheme, which
     * would otherwise throw on first access.
     */
    override fun bindViews(view: View) {
        extremelyUnhappyImageView = view.findViewById(Id.smileyScaleExtremelyUnhappy)
        unhappyImageView = view.findViewById(Id.smileyScaleUnhappy)
        neutralImageView = view.findViewById(Id.smileyScaleNeutral)
        happyImageView = view.findViewById(Id.smileyScaleHappy)
        extremelyHappyImageView = view.findViewById(Id.smileyScaleExtremelyHappy)
        leftDescriptionTextView = view.findViewById(Id.smileyScaleLeftText)
        rightDescriptionTextView = view.findViewById(Id.smileyScaleRightText)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        leftDescriptionTextView.setTextColor(colorScheme.a())
        rightDescriptionTextView.setTextColor(colorScheme.a())
    }

    fun setDescriptions(fentaRel: SurveyQuestionFentaRel) {
        val fentaRelSmileyScaleSettings =
            fentaRel.settings as? FentaRelSmileyScaleSettings
        // When settings is absent or of another type, the safe cast gives null and both captions
        // become empty strings.
        leftDescriptionTextView.text = fentaRelSmileyScaleSettings?.c() ?: ""
        rightDescriptionTextView.text = fentaRelSmileyScaleSettings?.d() ?: ""
    }

    fun setExtremeOptionsVisibility(hideExtremeOptions: Boolean) {
        // GONE removes the faces from the layout instead of leaving blank gaps where they were.
        val visibility =
            if (hideExtremeOptions) View.GONE else View.VISIBLE
        extremelyUnhappyImageView.visibility = visibility
        extremelyHappyImageView.visibility = visibility
    }

    fun setAnswerClickListeners(questionPointMap: Map<String, QuestionPointAnswer>) {
        // Each face is paired with the label that serves as its key into questionPointMap.
        listOf(
            extremelyUnhappyImageView to "Extremely unsatisfied",
            unhappyImageView to "Unsatisfied",
            neutralImageView to "Neutral",
            happyImageView to "Happy",
            extremelyHappyImageView to "Extremely happy"
        ).forEach { (imageView, extremeLabel) ->
            imageView.setOnClickListener(object : OnClickAction() {
                override fun onClicked(v: View?) {
                    // The map must hold this label and answerListener must be set by the time of
                    // the tap, because both are force-unwrapped.
                    SurveyAnswers.submitAnswer(questionPointMap[extremeLabel]!!, answerListener!!)
                }
            })
        }
    }

    companion object {
        /**
         * This key is shared: Factory writes the question under it and bindData reads it back.
         */
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    /**
     * A singleton class that is the main instance to create a [SmileyScaleFragment]
     */
    object Factory {
        @JvmStatic
        fun newInstance(smileyScalePoint: SurveyQuestionFentaRel): SmileyScaleFragment {
            val smileyScaleFragment = SmileyScaleFragment()
            val arguments = Bundle()
            // The question travels in the fragment arguments, so it is still there when the
            // fragment is recreated and bindData runs again.
            arguments.putParcelable(SURVEY_POINT, smileyScalePoint)
            smileyScaleFragment.arguments = arguments
            return smileyScaleFragment
        }
    }
}
