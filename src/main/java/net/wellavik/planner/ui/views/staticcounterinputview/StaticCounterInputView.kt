/*
 * Lets the user pick a whole number through an editable field and plus and minus buttons. The
 * field's text is the only storage for the value: counter parses it on each read and writes it
 * back on each set. Setting min or max pulls the counter inside the new bound, and every counter
 * set refreshes the buttons' enabled state and alpha.
 */
package net.wellavik.planner.ui.views.staticcounterinputview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import app.res2.Styleable

import app.ui.binding2.SearchFieldBinding

import com.bravatec.android.lib.android.extensions.visibleOrGone

class StaticCounterInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = SearchFieldBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String? = null
        set(value) {
            field = value
            binding.errorText.text = value
        }

    /**
     * Empty text reads as min, and numbers are parsed as Long and clamped to the Int range, so
     * "5000000000" reads as 2147483647; the setter does not clamp.
     */
    var counter: Int
        get() = binding.input.text
            ?.toString()?.takeIf { it.isNotEmpty() }?.toLong()
            ?.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong())?.toInt() ?: min
        set(value) {
            binding.input.setText(value.toString())
            updateButtons()
        }

    var min: Int = 0
        set(value) {
            field = value
            if (counter < min) counter = min
            updateButtons()
        }

    var max: Int = Int.MAX_VALUE
        set(value) {
            field = value
            if (counter > max) counter = max
            updateButtons()
        }

    var counterModifiable: Boolean = true
        set(value) {
            field = value
            binding.input.isEnabled = value
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, Styleable.StaticCounterInputView, defStyleAttr, 0).apply {
                title = getString(Styleable.StaticCounterInputView_title)
                // Counter is set before min and max, and max defaults to 3, so counter 5 with no
                // max attribute ends at 3 once max is assigned.
                counter = getInt(Styleable.StaticCounterInputView_counter, 0)
                min = getInt(Styleable.StaticCounterInputView_min, 0)
                max = getInt(Styleable.StaticCounterInputView_max, 3)
                setTitleVisible(getBoolean(Styleable.StaticCounterInputView_titleVisible, true))
                counterModifiable = getBoolean(Styleable.StaticCounterInputView_counterModifiable, true)
                recycle()
            }
        }

        // searchIcon acts as the plus button and clearIcon as the minus button.
        binding.searchIcon.setOnClickListener { onPlusClicked(it) }
        binding.clearIcon.setOnClickListener { onMinusClicked(it) }

        binding.input.apply {
            setOnFocusChangeListener { it, hasFocus ->
                handleFocusChange(it, hasFocus)
            }

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    // Uses inclusive bounds and leaves alpha alone; when counter is set in code,
                    // setText fires this first and updateButtons then applies strict bounds.
                    override fun afterTextChanged(s: Editable?) {
                        val value = s?.takeIf { it.isNotEmpty() }?.toString()?.toLong() ?: min.toLong()

                        binding.searchIcon.isEnabled = value <= max
                        binding.clearIcon.isEnabled = value >= min
                    }
                }
            )
        }
    }

    private fun onPlusClicked(view: View) {
        increment()
    }

    private fun onMinusClicked(view: View) {
        decrement()
    }

    // When the input loses focus, an empty value resets to min and the value is clamped to [min, max]
    private fun handleFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val value = (view as EditText)
                .text?.takeIf { it.isNotEmpty() }?.toString()?.toLong() ?: min.also { counter = it }.toLong()

            // Example: with max 3, typing 7 and leaving the field sets the counter to 3.
            if (value > max) counter = max
            if (value < min) counter = min
        }
    }

    private fun increment() {
        if (counter < max) {
            // Reads the parsed value and writes it back plus one through the setter, which also
            // refreshes the buttons.
            ++counter
        }
    }

    private fun decrement() {
        if (counter > min) counter--
    }

    /**
     * Plus turns off at max and minus at min, and each disabled button is dimmed to a quarter
     * alpha.
     */
    private fun updateButtons() {
        binding.searchIcon.apply {
            isEnabled = counter < max
            alpha = if (isEnabled) 1f else 0.25f
        }
        binding.clearIcon.apply {
            isEnabled = counter > min
            alpha = if (isEnabled) 1f else 0.25f
        }
    }

    fun setTitleVisible(value: Boolean) {
        binding.errorText.visibleOrGone(value)
    }
}
