/*
 * Auto-complete text field that filters and shows suggestions even when the text is empty, and
 * reports a back press made while the suggestion popup is open. Both setText overloads pass
 * through sanitizeText, so suggestion objects and the two ignored labels never show up as typed
 * text.
 */
package net.wellavik.launcher.presentation.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import providers.ui.CitySearchBoxListener
import resources.AppStrings

class InstantAutoComplete @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle,
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {
    var citySearchBoxListener: CitySearchBoxListener? = null

    /**
     * Returning true ignores the threshold, so the popup can open with no characters typed.
     */
    override fun enoughToFilter(): Boolean = true

    override fun onKeyPreIme(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // The listener hears the back key on release only while the popup is showing. The event
        // still goes to super, so the usual back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (isPopupShowing) {
                citySearchBoxListener?.onSearchFocus()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun setText(
        text: CharSequence?,
        filter: Boolean,
    ) {
        super.setText(sanitizeText(text), filter)
    }

    override fun setText(
        text: CharSequence?,
        type: TextView.BufferType?,
    ) {
        super.setText(sanitizeText(text), type)
    }

    // Blanks out object representations and the two fixed labels so they never show as input text
    private fun sanitizeText(text: CharSequence?): String? {
        return if (text != null) {
            var autocompleteText = text.toString()
            // Any text containing one of these markers becomes empty. The two labels match only as
            // whole strings, and null input stays null.
            if (text.toString().contains("ProvidersCity(")) {
                autocompleteText = ""
            }
            if (text.toString().contains("ProvidersSuggest(")) {
                autocompleteText = ""
            }
            if (context.getString(AppStrings.ignoredSuggestionLabel) == text.toString()) {
                autocompleteText = ""
            }
            if (context.getString(AppStrings.ignoredInputLabel) == text.toString()) {
                autocompleteText = ""
            }
            autocompleteText
        } else {
            null
        }
    }
}
