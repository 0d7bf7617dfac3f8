/*
 * Shows a settings row of a title and a check box and forwards check changes to an optional
 * callback. The binding is inflated into the row first, then XML attributes seed the title and
 * state, and only then is the check box listener attached, so XML values notify nobody.
 */
package net.wellavik.planner.feature.user_settings.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.resources.AttrIds
import binding.UserSettingCellBinding

class UserSettingCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var changeListener: ((Boolean) -> Unit)? = null

    val binding: UserSettingCellBinding =
        UserSettingCellBinding.inflate(LayoutInflater.from(context), this, true)

    var onChangeStatus: ((Boolean) -> Unit)?
        get() = changeListener
        set(value) {
            changeListener = value
        }

    var checked: Boolean = false
        set(value) {
            // Once the listener is attached, a changed value fires notifyChanged here, before
            // field is updated.
            binding.checkBox.isChecked = value
            field = value
        }

    var title: String?
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    init {
        if(attrs != null) {
            // Without attrs the title stays as inflated and checked stays false.
            val typedValue = context.obtainStyledAttributes(
                attrs, AttrIds.userSettingCell, defStyleAttr, 0
            )

            title = typedValue.getString(AttrIds.initialCount)
            checked = typedValue.getBoolean(AttrIds.counter, false)
            typedValue.recycle()
        }

        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyChanged(buttonView, isChecked)
        }
    }

    private fun notifyChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // With no callback set, the change is dropped.
        changeListener?.invoke(buttonView.isChecked)
    }
}
