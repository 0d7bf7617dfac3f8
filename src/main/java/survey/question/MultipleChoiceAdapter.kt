/*
 * Shows survey answer choices in a RecyclerView and tracks which ones the user has selected,
 * allowing several at once. Each row's click listener logs an analytics event and then toggles
 * that answer in selectedItems. Only that row is rebound afterwards, so its selected state is
 * redrawn. Answers that allow a comment get a comment row, and the rest get a plain point row.
 */
package survey.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey2.AnswerUtils
import app.surveys.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import fentarel.OnClickAction
import survey.viewholders.CommentViewHolder
import survey.viewholders.PointViewHolder
import v6.AnalyticsTracker

class MultipleChoiceAdapter(
        internal val items: List<QuestionPointAnswer>,
        private val colorScheme: MicroColorScheme) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced with a new list on each toggle rather than changed in place, and keeps answers in
     * the order they were clicked.
     */
    private var selectedItems: List<QuestionPointAnswer> = ArrayList()

    private fun toggleSelection(item: QuestionPointAnswer) {
        selectedItems = if (selectedItems.contains(item)) selectedItems - item
        else selectedItems + item

        // Example: with items A, B, C, clicking B makes the list [B] and refreshes position 1;
        // clicking B again empties it.
        notifyItemChanged(items.indexOf(item))
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return (if (item.addingCommentAvailable) TYPE_SURVEY_POINT_COMMENT_INPUT else TYPE_SURVEY_POINT_RADIO_INPUT)
    }

    fun getSelectedItems() = selectedItems

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val answer = items[position]
        val listener = object : OnClickAction() {
            override fun onClicked(v: View?) {
                AnalyticsTracker.track(AnswerUtils.getAnswerView(holder), AnswerUtils.answerEvent)
                toggleSelection(answer)
            }
        }

        val isSelected = selectedItems.contains(answer)

        if (holder is PointViewHolder) {
            holder.bind(answer, isSelected, listener)
        } else if (holder is CommentViewHolder) {
            holder.bind(answer, isSelected, listener)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the radio one, including the comment type, gets a
        // CommentViewHolder.
        val holder = when (viewType) {
            TYPE_SURVEY_POINT_RADIO_INPUT -> inflater.inflate(R.layout.survey_answer_row, parent, false).let { PointViewHolder(it, colorScheme, true) }
            else -> inflater.inflate(R.layout.survey_answer_comment_row, parent, false).let { CommentViewHolder(it, colorScheme, true) }
        }
        return holder
    }

    companion object {
        private const val TYPE_SURVEY_POINT_RADIO_INPUT = 101
        private const val TYPE_SURVEY_POINT_COMMENT_INPUT = 102
    }
}
