/*
 * Shows a point question as a list of answers in shuffled order and reports the single chosen
 * answer. bindData reads the question from arguments and builds the adapter; applyColorScheme and
 * bindViews must run first, since colorScheme and recyclerView are lateinit and throw if read
 * unset. The comment-visibility callback is attached only between onStart and onStop.
 * collectAnswers returns exactly one SurveyAnswer holding the selected id and comment, or nulls.
 */
package survey.ctapoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.surveys.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.points.FentaRelAnswers
import survey3.ColorSchemeHolder

class FentaRelFragment : ColorSchemeHolder<MicroColorScheme>() {
    private var adapter: FentaRelAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var colorScheme: MicroColorScheme
    private var fentaRel: SurveyQuestionFentaRel? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.micro_question_choices, container, false)

    override fun onStart() {
        super.onStart()
        // Attaches only if bindData already created the adapter. A true flag marks the question
        // valid; false sends a null answer.
        adapter?.setCommentVisibilityListener { visible: Boolean ->
            if (visible) {
                validationListener.onValidationChanged(true)
            } else {
                answerListener?.onAnswer(null)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Detached so selections made while stopped do not reach the listeners.
        adapter?.setCommentVisibilityListener(null)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        val args = arguments
        fentaRel = args?.getParcelable(ARG_SURVEY_POINT)
        // Without a question nothing is bound: the adapter stays null, isValid is false and
        // collectAnswers yields null fields.
        if (fentaRel != null) {
            // Starts invalid until a selection reports otherwise.
            validationListener.onValidationChanged(false)
            val answers = FentaRelAnswers.getShuffledAnswers(fentaRel)

            adapter = FentaRelAdapter(answers, colorScheme)
            recyclerView.setAdapter(adapter)
            // Removing the animator makes the selection rebinds redraw without change animations.
            recyclerView.setItemAnimator(null)
        }
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.micro_question_answers)
    }

    override fun collectAnswers(): List<SurveyAnswer> {
        val answer = SurveyAnswer()
        // Both fields are null when no answer has been picked.
        answer.e = adapter?.getSelectedAnswer()?.id
        answer.c = adapter?.getSelectedAnswer()?.comment
        return listOf(answer)
    }

    override fun isValid(): Boolean = adapter?.getSelectedAnswer() != null && super.isValid()

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    companion object {
        /**
         * The same key is written by Factory and read in bindData.
         */
        private const val ARG_SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(ctaPoint: SurveyQuestionFentaRel): FentaRelFragment {
            val fragment = FentaRelFragment()
            val args = Bundle()
            args.putParcelable(ARG_SURVEY_POINT, ctaPoint)
            fragment.arguments = args
            return fragment
        }
    }
}
