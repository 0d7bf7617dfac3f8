/*
 * A list row that expands into an inline text field for adding a guest. bind installs the click
 * and editor handlers, resets the row to its collapsed state, and hides the divider on the first
 * row. A click either opens the field, when hasToShowInput is true, or hands off to the caller's
 * callback. On Done with a non-blank name, the row shows a spinner and calls onInputSubmit, which
 * is expected to read inputText. Nothing here collapses the row after a submit, so the owner calls
 * resetInput.
 */
package app.dorderia

import android.view.inputmethod.EditorInfo
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.binding4.ConstraintTextBinding
import guests.R

class GuestInputHolder(
    private val viewBinding: ConstraintTextBinding,
    adapter: FlexibleAdapter<*>?,
    private val hasToShowInput: Boolean
) : FlexibleViewHolder(viewBinding.root, adapter) {

    /**
     * bind does not set this, so it must come from setOnInputSubmit. If it is null, Done only
     * shows the spinner and hides the keyboard.
     */
    private var onInputSubmit: (() -> Unit)? = null

    fun setOnInputSubmit(onInputSubmit: (() -> Unit)?) {
        this.onInputSubmit = onInputSubmit
    }

    /**
     * This is the collapsed state: empty text, spinner and field gone, label and footer shown.
     */
    fun resetInput() {
        viewBinding.header.run {
            addDordeRia.text.clear()
            loadingInput.gone()
            addDordeRia.gone()
        }
        viewBinding.label.visible()
        viewBinding.footer.visible()
    }

    fun showAddGuestInput(onClick: (() -> Unit)?) {
        if (hasToShowInput) {
            viewBinding.header.run {
                addDordeRia.visible()
                addDordeRia.requestFocus()
                root.context.showKeyboard(addDordeRia)
            }
            // invisible keeps the label's space in the layout while the field is shown.
            viewBinding.label.invisible()
        } else {
            onClick?.invoke()
        }
    }

    val inputText: String
        get() = viewBinding.header.addDordeRia.text.toString()

    fun bind(isFirstItem: Boolean, onAddGuestClicked: (() -> Unit)?) {
        itemView.setSafeOnClickListener { showAddGuestInput(onAddGuestClicked) }
        setupEditorAction()
        // Resetting on every bind keeps a recycled row from showing text typed for another
        // position.
        resetInput()
        viewBinding.divider.visibleOrGone(!isFirstItem)
    }

    fun setupEditorAction() {
        // "Done" submits a non-blank name, otherwise the input is closed again
        viewBinding.header.addDordeRia.setOnEditorActionListener { textView, id, _ ->
            when (id) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Whitespace-only input counts as blank and closes the field.
                    if (!viewBinding.header.addDordeRia.text.isBlank()) {
                        viewBinding.header.loadingInput.visible()
                        onInputSubmit?.invoke()
                    } else {
                        viewBinding.header.addDordeRia.gone()
                        viewBinding.label.visible()
                        viewBinding.footer.visible()
                    }
                    // The keyboard is hidden in both branches. Returning true consumes Done, and
                    // other action ids return false so they keep their default handling.
                    viewBinding.root.context.hideKeyboard()
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        private val layoutRes = R.layout.list_item_add_constraint_text_guest
        fun getLayoutRes() = layoutRes
    }
}
