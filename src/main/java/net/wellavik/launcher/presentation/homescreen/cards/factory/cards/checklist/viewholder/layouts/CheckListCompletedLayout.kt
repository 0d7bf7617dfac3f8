/*
 * Layout for a completed checklist card. It inflates CardActionBinding into itself and exposes the
 * two texts and a click callback for the action button.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.checklist.viewholder.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.CardActionBinding

class CheckListCompletedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding: CardActionBinding =
        CardActionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * title reads and writes the binding's subtitle view, and subtitle reads and writes its title
     * view.
     */
    var title: String?
        get() = binding.subtitle.text.toString()
        set(text) {
            binding.subtitle?.text = text
        }

    var subtitle: String?
        get() = binding.title?.text.toString()
        set(text) {
            binding.title?.text = text
        }

    /**
     * The click listener calls action at click time, so assigning action after init still takes
     * effect, and a null action makes a click do nothing.
     */
    var action: (() -> Unit)? = null

    init {
        binding.actionButton?.setOnClickListener { onClickAction() }
    }

    private fun onClickAction() {
        action?.invoke()
    }
}
