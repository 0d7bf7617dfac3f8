/*
 * Formats the amount typed into the first form field as currency while the user types.
 * bindCurrencyInput shows the default locale's currency symbol as the field's prefix and registers
 * two text watchers. The first watcher stores the text as it was before each edit through
 * setLastValue. The second reformats the text and first compares it with that stored value through
 * getLastValue, so an edit that leaves the text as it was is not processed again.
 */
package editprofile.form

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import app.ui.binding3.FormScreenBinding
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal interface EstimatedCostHost {

    fun setLastValue(value: String?)
    fun getLastValue(): String?

    object EstimatedCostFormatter {
        private fun decimalFormat(entity: EstimatedCostHost): DecimalFormat {
            return NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                maximumFractionDigits = 2
            } as DecimalFormat
        }

        fun bindCurrencyInput(entity: EstimatedCostHost, binding: FormScreenBinding) {
            val field = binding.firstField
            field.prefix = Currency.getInstance(Locale.getDefault()).symbol
            field.inputView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Runs before every change to the view, including the setText done by the
                    // second watcher, so the stored value is the text just before the current
                    // change.
                    entity.setLastValue(field.text)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            field.inputView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val prefix = field.prefix ?: return

                    // Unchanged text (e.g. after our own setText) is not formatted again
                    if (s?.toString() == entity.getLastValue()) {
                        return
                    }

                    // A length of 1 or less (only the prefix, or nothing) clears the amount.
                    // Input that cannot be read as a number also clears the amount.
                    val formatted = field.text
                        ?.takeIf { it.length > 1 }
                        ?.replace(prefix, "")
                        ?.replace(decimalFormat(entity).decimalFormatSymbols.groupingSeparator.toString(), "")
                        ?.replace(decimalFormat(entity).decimalFormatSymbols.decimalSeparator.toString(), ".")
                        ?.toBigDecimalOrNull()
                        ?.let { decimalFormat(entity).format(it) }
                        .orEmpty()

                    field.inputView.setText(field.prefix + formatted)
                    // Moves the cursor to the end, because the reformatted text can differ in
                    // length from what was typed.
                    Selection.setSelection(
                        field.inputView.text,
                        field.text?.length ?: 0
                    )
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
        }
    }
}
