// Stand-in for the talsano surveys SDK's answer row that takes a comment (not in the tree; no
// registry serves the SDK): an answer row whose comment field shows while the answer is selected
// and writes what is typed into the answer's comment.
package survey.viewholders

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import net.wellavik.launcher.R

class CommentViewHolder(view: View, colorScheme: MicroColorScheme, isMultiple: Boolean) :
    PointViewHolder(view, colorScheme, isMultiple) {
    private val commentView: EditText = view.findViewById(R.id.survey_answer_comment)
    private var answer: QuestionPointAnswer? = null

    init {
        commentView.doAfterTextChanged { text -> answer?.comment = text?.toString() }
    }

    override fun bind(answer: QuestionPointAnswer, selected: Boolean, listener: View.OnClickListener) {
        super.bind(answer, selected, listener)
        this.answer = null
        commentView.setText(answer.comment)
        this.answer = answer
        commentView.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
