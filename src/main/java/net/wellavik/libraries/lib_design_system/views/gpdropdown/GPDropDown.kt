/*
 * A form dropdown field that shows a top label, a value or placeholder, a helper label, an error
 * area and a right icon, and opens a picker when tapped. Setting pickerMode decides what a tap
 * does: it can open a single-choice, search or multi-choice sheet through the activity's fragment
 * manager, open a platform date dialog, or run a caller callback. A chosen item or date is written
 * back through text, which recolours the value, toggles the top label and clears any error before
 * the mode's listener is called. Styled attributes are read once in init, and the click handler is
 * attached after them.
 */
package net.wellavik.libraries.lib_design_system.views.gpdropdown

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
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.wellavik.libraries.lib_design_system.R
import net.wellavik.libraries.lib_design_system.databinding.GpDropDownBinding
import net.wellavik.libraries.lib_design_system.extension.announceMessage
import net.wellavik.libraries.lib_design_system.extension.clickAction
import net.wellavik.libraries.lib_design_system.extension.setTintColor
import net.wellavik.libraries.lib_design_system.extension.visibleOrGone
import net.wellavik.libraries.lib_design_system.extension.visibleOrInvisible
import net.wellavik.libraries.lib_design_system.views.gpdropdown.model.DropDownItem
import net.wellavik.libraries.lib_design_system.views.gpdropdown.pickers.MultiSelectPicker
import net.wellavik.libraries.lib_design_system.views.gpdropdown.pickers.SingleChoicePicker

class GPDropDown @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout; it is public so callers can reach the inner views.
     */
    val viewBinding : GpDropDownBinding =
        GpDropDownBinding.inflate(LayoutInflater.from(context), this, true)

    private val greyColor by lazy {
        ContextCompat.getColor(context, R.color.color_grey_70)
    }

    private val textColor by lazy {
        ContextCompat.getColor(context, R.color.design_primary_text)
    }

    private val hintColor by lazy {
        ContextCompat.getColor(context, R.color.design_secondary_text)
    }

    /**
     * For DateMode, only a date above zero is formatted into the value, using the mode's pattern
     * and the default locale; a null or non-positive date leaves the current text as it is. The
     * choice modes preselect by id, and ClickableMode or null is only stored. Switching modes
     * never clears text that is already shown.
     */
    var pickerMode : PickerMode? = null
        set(value) {
            field = value
            when (value) {
                is PickerMode.DateMode -> {
                    value.date?.takeIf { it > 0 }?.let {
                        text = DateFormat.getDateInstance(value.pattern, Locale.getDefault()).format(it)
                    }
                    rightIcon = ContextCompat.getDrawable(context, R.drawable.ic_calendar_top)
                }

                is PickerMode.SingleChoiceMode -> selectItemById(
                    value.selectedItemId, value.availableOptions
                )

                is PickerMode.MultiChoiceMode -> selectItemById(
                    value.selectedItemId, value.availableOptions
                )

                is PickerMode.SearchMode -> selectItemById(
                    value.selectedItemId, value.availableOptions
                )

                else -> {}
            }
        }
    var onClicked : (() -> Unit)? = null

    /**
     * True while the value view shows the placeholder rather than a real value; it lets the text
     * getter return "" instead of the placeholder string.
     */
    private var isTextEmpty = true

    /**
     * Holds the id of the user's last pick. It takes precedence over the mode's selectedItemId
     * when a picker opens, and only reset clears it.
     */
    private var selectedItemId : String? = null

    var topLabel : String? = null
        set(value) {
            field = value
            viewBinding.topLabel.text = field
        }

    var bottomLabel : String? = null
        set(value) {
            field = value
            viewBinding.bottomLabel.run {
                text = value
                visibleOrGone(!value.isNullOrEmpty())
            }
        }

    /**
     * The placeholder is written into the value view only while no real text is set, and it serves
     * as the top label whenever topLabel is null.
     */
    var placeHolder : String? = null
        set(value) {
            field = value
            if (text.isNullOrEmpty()) {
                viewBinding.value.setTextColor(hintColor)
                viewBinding.value.text = value
            }
            viewBinding.topLabel.text = topLabel ?: value
        }

    /**
     * Inside run, error and bottomLabel resolve to the binding's views, not to this class's
     * properties. While an error is shown the helper label is hidden, and when the error is
     * cleared the helper label comes back only if it has text.
     */
    var error : String? = null
        set(value) {
            field = value
            val isErrorVisible = !value.isNullOrEmpty()
            viewBinding.run {
                error.text = value
                errorContainer.visibleOrGone(isErrorVisible)
                bottomLabel.visibleOrGone(!isErrorVisible && bottomLabel.text.isNotEmpty())
                box.background = ContextCompat.getDrawable(
                    context,
                    if (isErrorVisible) R.drawable.ic_picker_error else R.drawable.ic_picker
                )
            }
        }

    /**
     * The getter reads the ImageView's current drawable, and a null assignment is ignored, so the
     * previous icon stays.
     */
    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(value) {
            value?.let {
                viewBinding.rightIcon.setImageDrawable(it)
            }
        }

    /**
     * The property is declared with a backing field, so its value is stored; its setter writes
     * that field and applies the tint.
     */
    var rightIconTint: Int? = greyColor
        set(value) {
            field = value
            value?.let {
                viewBinding.rightIcon.setTintColor(it)
            }
        }

    /**
     * An example of the setter: assigning "  Oslo " displays "Oslo" in the text colour, shows the
     * top label and makes the getter return "Oslo". Assigning null or "" displays the placeholder
     * in the hint colour, hides the top label, and the getter then returns "".
     */
    var text: String?
        get() = if (isTextEmpty) "" else viewBinding.value.text.toString().trim()
        set(value) {
            isTextEmpty = value.isNullOrEmpty()
            viewBinding.value.run {
                if (isTextEmpty) {
                    setTextColor(hintColor)
                } else {
                    setTextColor(textColor)
                }
                text = if (isTextEmpty) placeHolder else value?.trim()
            }
            viewBinding.topLabel.run {
                visibleOrGone(!value.isNullOrEmpty())
                text = this@GPDropDown.topLabel ?: placeHolder
            }
            // Every change of text, including a picker selection and reset, removes any error that
            // is showing.
            error = null
        }

    var itemTextAlignCenter = false

    /**
     * Only the inner box is enabled or disabled, and the icon is made invisible while keeping its
     * space. isEnabled reads the same box, so the two stay consistent.
     */
    override fun setEnabled(enabled : Boolean) {
        viewBinding.box.isEnabled = enabled
        viewBinding.rightIcon.visibleOrInvisible(enabled)
    }

    override fun isEnabled() : Boolean {
        return viewBinding.box.isEnabled
    }

    /**
     * The order matters here: text is set before placeHolder, so a non-empty text attribute is not
     * overwritten by the placeholder. topLabel is also set before placeHolder, so a given top
     * label wins over the placeholder fallback.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(
                it, R.styleable.GPDropDown, defStyleAttr, 0
            )
        }?.apply {
            text = getString(R.styleable.GPDropDown_text)
            this@GPDropDown.isEnabled = getBoolean(R.styleable.GPDropDown_enable, true)

            topLabel = getString(R.styleable.GPDropDown_topLabel)
            placeHolder = getString(R.styleable.GPDropDown_placeHolder)

            rightIcon = getDrawable(R.styleable.GPDropDown_rightIcon)
            // The property initializer writes the backing field without running the setter, so the
            // tint is first applied here; when attrs is null, no tint is applied at construction.
            rightIconTint = getInt(R.styleable.GPDropDown_rightIconTint, greyColor)

            bottomLabel = getString(R.styleable.GPDropDown_bottomLabel)
            itemTextAlignCenter = getBoolean(R.styleable.GPDropDown_item_text_align_center, false)

            recycle()
        }

        // This runs after the attributes are read, so the initial enabled state is already in
        // place when the first tap arrives.
        setupBoxClick(viewBinding)
    }

    private fun setupBoxClick(binding : GpDropDownBinding) {
        // rootView is read during construction, before this view has a parent, so the handler
        // lands on the topmost view reachable from the box at that moment.
        binding.box.rootView.clickAction {
            // A disabled dropdown ignores taps. onClicked fires before any picker opens, for every
            // mode, including a null one.
            if (isEnabled) {
                onClicked?.invoke()
                when (pickerMode) {
                    is PickerMode.SingleChoiceMode -> (pickerMode as? PickerMode.SingleChoiceMode)?.let { showSingleChoicePicker(it) }
                    is PickerMode.MultiChoiceMode -> (pickerMode as? PickerMode.MultiChoiceMode)?.let { showMultiChoicePicker(it) }
                    is PickerMode.DateMode -> (pickerMode as? PickerMode.DateMode)?.let { showDatePicker(it) }
                    is PickerMode.SearchMode -> (pickerMode as? PickerMode.SearchMode)?.let { showSearchPicker(it) }
                    is PickerMode.ClickableMode -> (pickerMode as? PickerMode.ClickableMode)?.onClick?.invoke()
                    else -> {}
                }
            }
        }
    }

    /**
     * A null id or an id with no match leaves both the text and selectedItemId unchanged. With
     * duplicate ids, the first match wins; for example, id "2" in the items [1:A, 2:B, 2:C] shows
     * B.
     */
    fun selectItemById(itemId : String?, items : List<DropDownItem>) {
        itemId?.let {
            items.firstOrNull {
                it.id == itemId
            }?.let {
                selectedItemId = itemId
                text = it.name
            }
        }
    }

    private fun showSingleChoicePicker(singleSelectionPicker : PickerMode.SingleChoiceMode) {
        // Nothing opens if no fragment manager can be found or the option list is empty.
        context?.let { findFragmentManager(it) }?.let { fm ->
            singleSelectionPicker.availableOptions.takeIf { it.isNotEmpty() }?.let {
                SingleChoicePicker.newInstance(
                    selectedItemId?: singleSelectionPicker.selectedItemId,
                    it,
                    itemTextAlignCenter = itemTextAlignCenter
                ).apply {
                    // The id and text are updated before the caller's listener runs, so the
                    // listener already sees the new value.
                    singleSelectionItemInteractionListener = {
                        selectedItemId = it.id
                        text = it.name
                        singleSelectionPicker.onItemSelectedListener.invoke(it)
                    }
                }.also {
                    it.show(
                        fm, SingleChoicePicker::class.java.simpleName
                    )
                }
            }
        }
    }

    private fun showSearchPicker(singleSelectionPicker : PickerMode.SearchMode) {
        // This follows the same flow as the single-choice picker, but turns on search, uses the
        // placeholder as the title and passes the mode's search bar.
        context?.let { findFragmentManager(it) }?.let { fm ->
            singleSelectionPicker.availableOptions.takeIf { it.isNotEmpty() }?.let {
                SingleChoicePicker.newInstance(
                    selectedItemId?: singleSelectionPicker.selectedItemId,
                    it,
                    withSearch = true,
                    title = placeHolder,
                    searchBar = singleSelectionPicker.searchBar,
                    itemTextAlignCenter = itemTextAlignCenter
                ).apply {
                    singleSelectionItemInteractionListener = {
                        selectedItemId = it.id
                        text = it.name
                        singleSelectionPicker.onItemSelectedListener.invoke(it)
                    }
                }.also {
                    it.show(
                        fm, SingleChoicePicker::class.java.simpleName
                    )
                }
            }
        }
    }

    /**
     * Only a FragmentActivity, or an android.view.ContextThemeWrapper whose direct base is one, is
     * accepted. Deeper wrapping or any other context yields null, and then no sheet is shown.
     */
    private fun findFragmentManager(context : Context) : FragmentManager? {
        return when (context) {
            is FragmentActivity -> context.supportFragmentManager
            is ContextThemeWrapper -> {
                (context.baseContext as? FragmentActivity)?.supportFragmentManager
            }

            else -> null
        }
    }

    private fun showMultiChoicePicker(multiSelection : PickerMode.MultiChoiceMode) {
        context?.let { findFragmentManager(it) }?.let { fm ->
            multiSelection.availableOptions.takeIf {
                it.isNotEmpty()
            }?.let {
                MultiSelectPicker.newInstance(
                    selectedItemId?: multiSelection.selectedItemId,
                    it,
                    itemTextAlignCenter = itemTextAlignCenter
                ).apply {
                    // Each call replaces selectedItemId and text with that single item, so the
                    // field shows whichever item was reported last.
                    multiSelectionItemInteractionListener = { item ->
                        selectedItemId = item.id
                        text = item.name
                        multiSelection.onItemSelectedListener.invoke(item)
                    }
                }.also { picker ->
                    picker.show(fm, MultiSelectPicker::class.java.simpleName)
                }
            }
        }
    }

    private fun showDatePicker(datePicker : PickerMode.DateMode) {
        val c = Calendar.getInstance()
        // The dialog opens on the stored date when it is positive and otherwise on today.
        datePicker.date?.takeIf { it > 0 }?.apply {
            c.time = Date(this)
        }

        DatePickerDialog(
            context, R.style.DatePickerDialogStyle, { _, year, month, dayOfMonth ->
                Calendar.getInstance().apply { set(year, month, dayOfMonth) }.run {
                    val time = timeInMillis
                    text = DateFormat.getDateInstance(
                        datePicker.pattern, Locale.getDefault()
                    ).format(time)
                    // updateDate runs before onChooseDate, so the mode has been told the new value
                    // by the time the callback fires.
                    datePicker.updateDate(time)
                    datePicker.onChooseDate?.invoke(time)
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }


    /**
     * This clears the selection, restores the placeholder and hides the top label; pickerMode is
     * kept.
     */
    fun reset() {
        selectedItemId = null
        text = ""
        error = null
    }

    /**
     * Reporting the Spinner class lets accessibility services present the field as a dropdown.
     */
    override fun getAccessibilityClassName() : CharSequence {
        return Spinner::class.java.name
    }

    fun showErrorMessage(errorSuffix : String) {
        // Missing parts become empty strings. For example, topLabel "Country", the suffix "is
        // required" and no error announce "Country is required. ".
        viewBinding.value.announceMessage("${topLabel ?: ""} $errorSuffix. ${error ?: ""}")
    }
}
