// Stand-in for the talsano surveys SDK's answer row of a choice question (not in the tree; no
// registry serves the SDK): the answer's text in the scheme's colours, checked when selected (a
// check box where several may be chosen, a radio button where one), the row's tap to the listener.
package survey.viewholders

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import net.wellavik.launcher.R

open class PointViewHolder(view: View, private val colorScheme: MicroColorScheme, private val isMultiple: Boolean) :
    RecyclerView.ViewHolder(view) {
    private val answerView: CompoundButton = view.findViewById(if (isMultiple) R.id.survey_answer_check else R.id.survey_answer_radio)

    init {
        view.findViewById<View>(if (isMultiple) R.id.survey_answer_radio else R.id.survey_answer_check).visibility = View.GONE
    }

    open fun bind(answer: QuestionPointAnswer, selected: Boolean, listener: View.OnClickListener) {
        answerView.text = answer.possibleAnswer
        answerView.setTextColor(colorScheme.textColor)
        answerView.isChecked = selected
        answerView.setOnClickListener(listener)
    }
}
