// Stand-in for the talsano surveys SDK's answer-tap helpers (not in the tree; no registry serves
// the SDK): the view of a tapped answer row and the name of the event tracked for it.
package app.survey2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object AnswerUtils {
    const val answerEvent = "answer_clicked"

    @JvmStatic
    fun getAnswerView(holder: RecyclerView.ViewHolder): View = holder.itemView
}
