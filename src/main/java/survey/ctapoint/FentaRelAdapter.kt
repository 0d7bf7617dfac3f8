/*
 * Lists the answers of a point question as rows of one of two kinds, picked by
 * addingCommentAvailable, and keeps at most one answer selected. Every bind attaches a new click
 * listener that records an analytics event and then calls selectAnswer. selectAnswer rebinds the
 * affected rows and reports the comment flag to a single optional listener, which the hosting
 * fragment sets and clears.
 */
package survey.ctapoint

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey2.AnswerUtils
import app.surveys.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.viewholders.CommentViewHolder
import survey.viewholders.PointViewHolder
import fentarel.OnClickAction
import v6.AnalyticsTracker

class FentaRelAdapter(private val answers: List<QuestionPointAnswer>, private val colorScheme: MicroColorScheme) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Matched against rows with ==, so equal answers all show as selected.
     */
    private var selectedAnswer: QuestionPointAnswer? = null
    /**
     * Only ever set to true, so once a commentable answer is picked, every later pick also reports
     * true.
     */
    private var isCommentVisible = false
    private var commentVisibilityListener: ((Boolean) -> Unit)? = null
    
    override fun getItemCount(): Int = answers.size
    
    override fun getItemViewType(position: Int): Int =
        if (answers[position].addingCommentAvailable) VIEW_TYPE_POINT_WITH_COMMENT else VIEW_TYPE_POINT

    fun getSelectedAnswer(): QuestionPointAnswer? = selectedAnswer

    fun setCommentVisibilityListener(listener: ((Boolean) -> Unit)?) {
        this.commentVisibilityListener = listener
    }

    private fun selectAnswer(item: QuestionPointAnswer) {
        if (item.addingCommentAvailable) {
            isCommentVisible = true
        }
        // The old value is kept so its row can be redrawn without the highlight, for example
        // picking row 3 after row 1 refreshes rows 3 and 1.
        val previousAnswer = this.selectedAnswer
        this.selectedAnswer = item
        // Rows are rebound here on every pick. Both the new and the previous row
        // are refreshed so the selection highlight moves.
        notifyItemChanged(answers.indexOf(item))
        if (previousAnswer != null) {
            notifyItemChanged(answers.indexOf(previousAnswer))
        }
        // Called after both rows are notified, with the possibly sticky flag.
        commentVisibilityListener?.invoke(isCommentVisible)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val answer = answers[position]
        // Holds the holder for the analytics view lookup and the answer to select, so the click
        // needs no position lookup.
        val clickListener = AnswerClickListener(holder, this, answer)
        val selected = answer == selectedAnswer
        if (holder is PointViewHolder) {
            holder.bind(answer, selected, clickListener)
        } else if (holder is CommentViewHolder) {
            val commentHolder = holder
            commentHolder.bind(answer, selected, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than VIEW_TYPE_POINT gets the comment row layout.
        return if (viewType == VIEW_TYPE_POINT) {
            val view = layoutInflater.inflate(R.layout.survey_answer_row, parent, false)
            PointViewHolder(view, colorScheme, false)
        } else {
            val commentView = layoutInflater.inflate(R.layout.survey_answer_comment_row, parent, false)
            CommentViewHolder(commentView, colorScheme, false)
        }
    }

    private class AnswerClickListener(private val holder: RecyclerView.ViewHolder, private val adapter: FentaRelAdapter, private val answer: QuestionPointAnswer) : OnClickAction() {
        override fun onClicked(view: View?) {
            AnalyticsTracker.track(AnswerUtils.getAnswerView(holder), AnswerUtils.answerEvent)
            adapter.selectAnswer(answer)
        }
    }

    companion object {
        // View types: plain answer and answer that allows adding a comment
        private const val VIEW_TYPE_POINT = 101
        private const val VIEW_TYPE_POINT_WITH_COMMENT = 102
    }
}
