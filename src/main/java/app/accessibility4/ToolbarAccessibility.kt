package app.accessibility4

import app.res.StringIds
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility

interface ToolbarAccessibility {

    /**
     * Hides the toolbar from accessibility services so focus starts on the form's labels;
     * enableToolbarAccessibility reverses it.
     */
    private fun FormScreenBinding.disableToolbarAccessibility() {
        toolbar.disableForAccessibility(true)
    }

    /**
     * Undoes the toolbar hiding done by setContentDescriptions; call it when the form content no
     * longer needs exclusive focus.
     */
    fun FormScreenBinding.resetAccessibility() {
        enableToolbarAccessibility()
    }

    fun FormScreenBinding.setContentDescriptions() {
        // Retrieve the localized suffix label once.
        val localizedWord = root.resources.getString(StringIds.descriptionSuffix)

        // Define a helper to append the label to the text.
        fun buildDescription(text: CharSequence?, label: String): String =
            "$text $label"

        // Apply to each accessibility component.
        sectionLabel.contentDescription = buildDescription(sectionLabel.text, localizedWord)
        // A null text becomes the literal "null" in the string template, so each label should have
        // text before this runs.
        headerLabel.contentDescription = buildDescription(headerLabel.text, localizedWord)
        titleView.contentDescription = buildDescription(titleView.text, localizedWord)

        // Disable toolbar accessibility as well.
        disableToolbarAccessibility()
    }

    private fun FormScreenBinding.enableToolbarAccessibility() {
        toolbar.disableForAccessibility(false)
    }
}
