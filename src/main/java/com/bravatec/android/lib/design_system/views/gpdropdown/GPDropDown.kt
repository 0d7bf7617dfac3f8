/*
 * Provides a dropdown-style field that shows the current choice and, when tapped, opens the picker
 * chosen by pickerMode: a bottom sheet, a dialog, a full-screen dialog, a date picker or a custom
 * callback. The text, placeHolder, topLabel, bottomLabel and error setters write straight into the
 * inflated binding views, and text marks the field empty or filled, which drives the colours and
 * the top label. Selection flows back through the picker callbacks, which update selectedItemId
 * and text and then call the mode's own callback. Attribute order in init matters because several
 * setters read each other's current values.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownBinding
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import com.bravatec.android.lib.design_system.views.gpdropdown.pickers.GPDropDownBottomSheetPicker
import com.bravatec.android.lib.design_system.views.gpdropdown.pickers.GPDropDownDialogPicker
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GPDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewBinding = GpDropDownBinding.inflate(LayoutInflater.from(context), this, true)
    private val greyColor by lazy { ContextCompat.getColor(context, R.color.color_grey_400) }
    private val textColor by lazy { ContextCompat.getColor(context, R.color.color_grey_600) }
    private val hintColor by lazy { ContextCompat.getColor(context, R.color.color_grey_500) }
    /**
     * True while the value view shows the placeholder rather than a real value, so the text getter
     * can tell the two apart.
     */
    private var isEmpty = true
    /**
     * Holds the last chosen id. When it is set, it takes precedence over the mode's selectedItemId
     * when a picker opens.
     */
    private var selectedItemId: String? = null

    var pickerMode: GPDropDownMode? = null
        set(value) {
            // For the three list modes, the shown text is taken from the item whose id matches
            // selectedItemId. For Custom or null, nothing is redrawn, so any earlier text stays.
            field = value
            when (value) {
                is GPDropDownMode.BottomSheet -> {
                    prepareText(
                        selectedItemId = value.selectedItemId,
                        items = value.items
                    )
                }
                is GPDropDownMode.Dialog -> {
                    prepareText(
                        selectedItemId = value.selectedItemId,
                        items = value.items
                    )
                }
                is GPDropDownMode.Date -> {
                    // A date of zero or less leaves the text unchanged, so the placeholder stays
                    // if nothing was set.
                    value.selectedDate?.takeIf { it > 0 }?.let {
                        text = DateFormat.getDateInstance(
                            value.format,
                            Locale.getDefault()
                        ).format(it)
                    }
                    rightIcon = ContextCompat.getDrawable(context, R.drawable.prism_ic_calendar)
                }
                is GPDropDownMode.FullScreen -> {
                    prepareText(
                        selectedItemId = value.selectedItemId,
                        items = value.items
                    )
                }
                else -> {}
            }
        }

    var onClicked: (() -> Unit)? = null

    var itemTextAlignCenter: Boolean = false

    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(value) {
            // A null icon is ignored, so setting null never clears an icon already shown.
            value?.let { icon ->
                viewBinding.rightIcon.setImageDrawable(icon)
            }
        }

    // The setter stores the value and tints the icon
    var rightIconTint: Int? = greyColor
        set(value) {
            field = value
            value?.let { tint ->
                viewBinding.rightIcon.setTintColor(tint)
            }
        }

    var placeHolder: String? = null
        set(value) {
            // The placeholder only replaces the displayed value while the field has no real text.
            field = value
            if (text.isNullOrEmpty()) {
                viewBinding.value.setTextColor(hintColor)
                viewBinding.value.text = placeHolder
            }
            // An explicit topLabel wins. Without one, the placeholder is reused as the top label
            // text.
            viewBinding.topLabel.text = topLabel ?: value
        }

    var text: String?
        get() {
            // Returns "" while empty, because the value view then holds the placeholder and not a
            // real value.
            return if (isEmpty) "" else viewBinding.value.text.toString().trim()
        }
        set(value) {
            // Null and "" both count as empty. Whitespace-only text is not empty, but it is
            // displayed trimmed.
            isEmpty = value.isNullOrEmpty()
            if (isEmpty) {
                viewBinding.value.setTextColor(hintColor)
                viewBinding.value.text = placeHolder
            } else {
                viewBinding.value.setTextColor(textColor)
                viewBinding.value.text = value?.trim()
            }
            viewBinding.topLabel.apply {
                // A hidden top label stays gone. Otherwise it appears only once a value is
                // present.
                if (hideTopLabel) gone() else visibleOrGone(!isEmpty)
                this.text = topLabel ?: placeHolder
            }
            // Any new value clears a previous error.
            error = null
        }

    var bottomLabel: String? = null
        set(value) {
            field = value
            viewBinding.bottomLabel.apply {
                text = value
                visibleOrGone(!value.isNullOrEmpty())
            }
        }

    var topLabel: String? = null
        set(value) {
            field = value
            viewBinding.topLabel.text = value
        }

    var error: String? = null
        set(value) {
            field = value
            viewBinding.apply {
                // Inside apply, error and bottomLabel resolve to the binding's views, not to this
                // class's properties.
                error.text = value
                val isMessageEmpty = value.isNullOrEmpty()
                errorContainer.visibleOrGone(!isMessageEmpty)
                // The bottom label is shown only when there is no error and it has text, so the
                // two never appear together.
                bottomLabel.visibleOrGone(isMessageEmpty && bottomLabel.text.isNotEmpty())
                box.background = ContextCompat.getDrawable(
                    context, if (!isMessageEmpty) {
                        R.drawable.prism_shape_rounded_border_error
                    } else R.drawable.prism_shape_rounded_border
                )
            }
        }

    /**
     * This is set first in init so that the text setter, which checks it, already sees the
     * attribute's value.
     */
    private var hideTopLabel: Boolean = false
        set(value) {
            field = value
            viewBinding.topLabel.visibleOrGone(!value)
        }

    init {
        // Attribute order matters. text is applied before placeHolder, so an empty text leaves the
        // placeHolder setter to draw the hint. topLabel is applied before placeHolder, so an
        // explicit top label is not overwritten.
        isEmpty = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.GPDropDown,
                defStyleAttr,
                0
            )

            hideTopLabel = typedArray.getBoolean(R.styleable.GPDropDown_hideTopLabel, false)
            text = typedArray.getString(R.styleable.GPDropDown_android_text)
            isEnabled = typedArray.getBoolean(
                R.styleable.GPDropDown_android_enabled,
                true
            )
            topLabel = typedArray.getString(R.styleable.GPDropDown_topLabel)
            placeHolder = typedArray.getString(R.styleable.GPDropDown_placeHolder)
            rightIcon = typedArray.getDrawable(R.styleable.GPDropDown_rightIcon)
            // A property initializer does not run the setter. Without attributes, the default grey
            // is only stored and never applied to the icon.
            rightIconTint = typedArray.getInt(R.styleable.GPDropDown_rightIconTint, greyColor)
            bottomLabel = typedArray.getString(R.styleable.GPDropDown_bottomLabel)
            itemTextAlignCenter = typedArray.getBoolean(R.styleable.GPDropDown_itemTextAlignCenter, false)

            typedArray.recycle()
        }
        // This runs even without attributes, so every instance reacts to clicks.
        prepareOnClick(viewBinding)
    }

    /**
     * The enabled state is kept on the inner box instead of calling the superclass. A disabled
     * field hides the arrow but keeps its space.
     */
    override fun setEnabled(enabled: Boolean) {
        viewBinding.box.isEnabled = enabled
        viewBinding.rightIcon.visibleOrInvisible(enabled)
    }

    override fun isEnabled(): Boolean {
        return viewBinding.box.isEnabled
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Reporting the class as Spinner lets accessibility services announce the field as a
        // selection control.
        return Spinner::class.java.name
    }

    fun playAccessibilityError(errorSuffix: String) {
        // For example, topLabel "Country", suffix "is invalid" and error "Required" are spoken as
        // "Country is invalid. Required".
        viewBinding.value.playAccessibilitySpeaker("${topLabel.orEmpty()} $errorSuffix. ${error ?: ""}")
    }

    private fun getFragmentManager(context: Context): FragmentManager? {
        // Only a FragmentActivity, or an android.view.ContextThemeWrapper directly around one,
        // yields a manager. Any other context returns null, and the picker then silently does not
        // open.
        val fragmentActivity = when (context) {
            is FragmentActivity -> { context }
            is ContextThemeWrapper -> {
                context.baseContext as? FragmentActivity ?: return null
            }
            else -> { return null }
        }
        return fragmentActivity?.supportFragmentManager
    }

    private fun openBottomSheet(bottomSheet: GPDropDownMode.BottomSheet) {
        getFragmentManager(context ?: return)?.let {
            // An empty item list returns without showing anything.
            val items = bottomSheet.items.takeIf { item -> item.isNotEmpty() } ?: return
            val dialog =
                GPDropDownBottomSheetPicker.createInstance(
                    title = bottomSheet.title,
                    selectedItemId = selectedItemId ?: bottomSheet.selectedItemId,
                    items = items,
                    itemTextAlignCenter = itemTextAlignCenter
                ).apply {
                    // The selection is recorded here before the caller's callback runs, so the
                    // callback already sees the updated text.
                    onItemSelected = {
                        this@GPDropDown.selectedItemId = it.id
                        text = it.name
                        bottomSheet.onItemSelected(it)
                    }
                }
            dialog.show(it, "GPDropDownBottomSheetPicker")
        }
    }

    private fun openDatePicker(date: GPDropDownMode.Date) {
        val calendar: Calendar = Calendar.getInstance()
        // With no selectedDate, or one of zero or less, the picker opens on today's date.
        date.selectedDate?.takeIf { it > 0 }?.let {
            // Calendar.getInstance starts at the current moment, so only a positive stored date
            // moves the initial selection.
            calendar.time = Date(it)
        }
        val datePickerDialog = DatePickerDialog(
            context,
            R.style.GPDatePickerStyle,
            { _, year, month, day ->
                val selectedCalendar = Calendar.getInstance()
                // The month from DatePickerDialog is zero-based, matching Calendar. Fields not set
                // here, such as the time of day, keep the current time.
                selectedCalendar.set(year, month, day)
                val epochTime = selectedCalendar.timeInMillis
                text = DateFormat.getDateInstance(
                    date.format,
                    Locale.getDefault()
                ).format(epochTime)

                // The chosen time is written back into the mode, so the next open starts on that
                // date.
                date.selectedDate = epochTime
                date.onDateSelected?.invoke(epochTime)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    private fun openDialog(dialog: GPDropDownMode.Dialog) {
        getFragmentManager(context ?: return)?.let {
            // Same flow as the bottom sheet, but without a title and shown as a regular dialog.
            val items = dialog.items.takeIf { item -> item.isNotEmpty() } ?: return
            val dialogModal =
                GPDropDownDialogPicker.createInstance(
                    selectedItemId = selectedItemId ?: dialog.selectedItemId,
                    items = items,
                    itemTextAlignCenter = itemTextAlignCenter
                ).apply {
                    onItemSelected = {
                        this@GPDropDown.selectedItemId = it.id
                        text = it.name
                        dialog.onItemSelected(it)
                    }
                }
            dialogModal.show(it, "GPDropDownDialogPicker")
        }
    }

    private fun openFullScreenDialog(fullScreen: GPDropDownMode.FullScreen) {
        getFragmentManager(context ?: return)?.let {
            // This uses the dialog picker with isFullScreen set, and the same selection handling
            // as openDialog.
            val items = fullScreen.items.takeIf { item -> item.isNotEmpty() } ?: return
            val dialog =
                GPDropDownDialogPicker.createInstance(
                    title = fullScreen.title,
                    isFullScreen = true,
                    selectedItemId = selectedItemId ?: fullScreen.selectedItemId,
                    items = items,
                    itemTextAlignCenter = itemTextAlignCenter
                ).apply {
                    onItemSelected = {
                        this@GPDropDown.selectedItemId = it.id
                        text = it.name
                        fullScreen.onItemSelected(it)
                    }
                }
            dialog.show(it, "GPDropDownDialogPicker")
        }
    }

    private fun prepareOnClick(viewBinding: GpDropDownBinding) {
        // At construction the dropdown has no parent yet, so the root view is the dropdown itself
        // and the whole control receives the clicks.
        viewBinding.box.rootView.setSafeOnClickListener {
            if (isEnabled) {
                // onClicked fires before any picker opens and also when pickerMode is null, but
                // never while the field is disabled.
                onClicked?.invoke()
                when (pickerMode) {
                    is GPDropDownMode.BottomSheet ->
                        (pickerMode as? GPDropDownMode.BottomSheet)?.let {
                            openBottomSheet(it)
                        }
                    is GPDropDownMode.Dialog ->
                        (pickerMode as? GPDropDownMode.Dialog)?.let {
                            openDialog(it)
                        }
                    is GPDropDownMode.Date ->
                        (pickerMode as? GPDropDownMode.Date)?.let {
                            openDatePicker(it)
                        }
                    is GPDropDownMode.FullScreen -> {
                        (pickerMode as? GPDropDownMode.FullScreen)?.let {
                            openFullScreenDialog(it)
                        }
                    }
                    is GPDropDownMode.Custom -> {
                        (pickerMode as? GPDropDownMode.Custom)?.let {
                            it.onClick?.invoke()
                        }
                    }
                    null -> return@setSafeOnClickListener
                }
            }
        }
    }

    private fun prepareText(selectedItemId: String?, items: List<DropDownItem>) {
        // A null id leaves the current text untouched.
        if (selectedItemId == null) return
        // With items a→"Apple" and b→"Banana" and id "b", the text becomes "Banana". An id with no
        // match leaves both the text and the stored id unchanged.
        items.find { item -> item.id == selectedItemId }?.let {
            this.selectedItemId = selectedItemId
            text = it.name
        }
    }

    /**
     * This clears the selection, shows the placeholder again and removes the error. A Date mode's
     * stored selectedDate is not reset here.
     */
    fun resetState() {
        selectedItemId = null
        text = ""
        error = null
    }
}
