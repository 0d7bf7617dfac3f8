/*
 * Holds one checklist row made of a check view, a title that can be struck through, and a
 * description. Clicks on the check view and on the whole row go to two separate, replaceable
 * callbacks. The check state is set either instantly when binding, or with an animation.
 */
package checklist.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CheckViewBinding
import com.bravatec.android.lib.android.extensions.animateStrike
import com.bravatec.android.lib.android.extensions.strikeText
import android.view.View

data class CheckListItemViewHolder(private val binding: CheckViewBinding) : RecyclerView.ViewHolder(binding.root) {
    private var rowClickListener: (() -> Unit)? = null
    private var checkClickListener: (() -> Unit)? = null
    private var checked = false

    init {
        // Both view listeners are registered once and forward to nullable lambdas, so the setters
        // can swap or clear the callbacks on rebind without touching the views.
        binding.checkView.setOnClickListener(::dispatchCheckClick)
        binding.root.setOnClickListener(::dispatchRowClick)
    }

    /**
     * The strike and the check animate together, and only the check view is given onAnimationEnd,
     * so the callback follows that animation.
     */
    fun animateCheckStrike(onAnimationEnd: () -> Unit) {
        binding.fourthTextView.animateStrike(fill = true)
        binding.checkView.setChecked(checked = true, onAnimationEnd = onAnimationEnd)
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun dispatchCheckClick(ignored: View) {
        checkClickListener?.invoke()
    }

    private fun dispatchRowClick(ignored: View) {
        rowClickListener?.invoke()
    }

    fun setCheckClickListener(listener: (() -> Unit)?) {
        this.checkClickListener = listener
    }

    fun setChecked(isChecked: Boolean) {
        checked = isChecked
        binding.checkView.setChecked(isChecked, animate = false)
        // The strike covers the whole title when checked and is cleared otherwise, so a recycled
        // view keeps no earlier strike.
        with(binding.fourthTextView) { strikeText(if (isChecked) length() else 0) }
    }

    fun setDescription(description: String?) {
        binding.thirdTextView.text = description
    }

    fun setRowClickListener(listener: (() -> Unit)?) {
        this.rowClickListener = listener
    }

    fun setTitle(title: String?) {
        binding.fourthTextView.text = title
    }
}
