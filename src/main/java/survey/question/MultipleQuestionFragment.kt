/*
 * Survey question screen where the user picks several answers from a list. The question arrives as
 * a parcelable argument set by Factory.newInstance. bindData shuffles its answers into a
 * MultipleChoiceAdapter, and collectAnswers turns the adapter's selection into SurveyAnswer
 * objects carrying each answer's id and comment.
 */
package survey.question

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
import survey.theme2.SurveyThemeBase

internal class MultipleQuestionFragment : SurveyThemeBase<MicroColorScheme>() {
    internal lateinit var recyclerView: RecyclerView
    private var fentaRel: SurveyQuestionFentaRel? = null
    /**
     * Must be set through applyColorScheme before bindData runs, or reading this lateinit property
     * throws; bindData also needs recyclerView to be set by bindViews first.
     */
    private lateinit var colorScheme: MicroColorScheme
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.micro_question_choices, container, false)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        fentaRel = arguments?.getParcelable<SurveyQuestionFentaRel>(ARG_SURVEY_POINT)
        fentaRel?.let { point ->
            val answers = FentaRelAnswers.getShuffledAnswers(point)
            adapter = MultipleChoiceAdapter(answers, colorScheme)
            recyclerView.adapter = adapter
            // With no item animator, the row refreshed after each toggle is redrawn without a
            // change animation.
            recyclerView.itemAnimator = null
        }
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.micro_question_answers)
    }

    private var adapter: MultipleChoiceAdapter? = null

    override fun collectAnswers(): List<SurveyAnswer> {
        // When no question argument was given, no adapter exists and this returns an empty list.
        return (adapter?.getSelectedItems() ?: listOf()).map { SurveyAnswer().apply { e = it.id; c = it.comment } }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    companion object {
        private const val ARG_SURVEY_POINT = "SURVEY_POINT"
    }

    internal object Factory {
        @JvmStatic
        fun newInstance(point: SurveyQuestionFentaRel): MultipleQuestionFragment {
            val args = Bundle().apply { putParcelable(ARG_SURVEY_POINT, point) }

            return MultipleQuestionFragment().apply {
                arguments = args
            }
        }
    }
}
