/*
 * Shows the submit button and divider under a survey point. Factory.newInstance stores the text,
 * footer flag and validation type in the arguments Bundle. After the view is created, the base
 * class binds the views, applies the colour scheme, and then calls bindArguments to read those
 * values back. A click submits through the point displayer with a null answer, and
 * updateSubmitState hides or disables the button according to the stored validation type.
 */
package fentarel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.ColorUtils
import app.survey2.ResourceFlags
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import res.Id
import res.Layout
import theme.ThemeStyler

internal class SubmitButtonFragment : ColorSchemeFragment<MicroColorScheme>() {
    lateinit var submitButton: Button
    lateinit var divider: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layout.fragment_micro_submit, container, false)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(Id.default_submit_button)
        divider = view.findViewById(Id.default_submit_divider)
    }

    override fun bindArguments(savedInstanceState: Bundle?) {
        // Missing arguments or text fall back to an empty label and a footer that is not hidden.
        val submitText = arguments?.getString(ARGUMENT_SUBMIT_BUTTON_TEXT) ?: ""
        val hideFooter: Boolean = arguments?.getBoolean(ARGUMENT_HIDE_FOOTER) ?: false
        bindSubmitClick()
        setSubmitText(submitText)
        updateSubmitWidth(hideFooter)
    }

    /**
     * HIDDEN hides both the button and divider until the answer is valid. DISABLED keeps the
     * button visible but not clickable. A null or any other type leaves the views untouched.
     */
    override fun updateSubmitState(isSuccess: Boolean) {
        val submitValidationType =
            arguments?.getSerializable(ARGUMENT_SUBMIT_VALIDATION_TYPE) as? SubmitValidationType
        when (submitValidationType) {
            SubmitValidationType.HIDDEN -> {
                divider.visibility = if (isSuccess) View.VISIBLE else View.GONE
                submitButton.visibility = if (isSuccess) View.VISIBLE else View.GONE
            }
            SubmitValidationType.DISABLED -> {
                submitButton.isEnabled = isSuccess
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        val submitTextColor = ThemeStyler.submitTextColors(colorScheme)
        submitButton.setTextColor(submitTextColor)
        val submitBackground = ThemeStyler.submitBackground(context, colorScheme)
        submitButton.setBackground(submitBackground)
        // The divider is the text colour made partly transparent by the Divider opacity.
        val dividerColor: Int = ColorUtils.withAlpha(
            colorScheme.textColor,
            MicroColorControlOpacity.Divider.opacity
        )
        divider.setBackgroundColor(dividerColor)
    }

    fun bindSubmitClick() {
        submitButton.setOnClickListener(object : OnClickAction() {
           public override fun onClicked(v: View?) {
               pointDisplayer.submitAnswer(null)
           }
        })
    }

    private fun setSubmitText(submitText: String) {
        submitButton.text = submitText
    }

    /**
     * Runs only when the resource flag is on. With the footer hidden, the button wraps its text
     * and constrainedWidth keeps it within its constraints. Otherwise it spans the full width.
     * Assigning layoutParams back applies the change.
     */
    fun updateSubmitWidth(hideFooter: Boolean) {
        if (!ResourceFlags.isFeatureEnabled(resources)) {
            return
        }
        val lp: ConstraintLayout.LayoutParams = submitButton.layoutParams as ConstraintLayout.LayoutParams
        lp.width = if (hideFooter) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        lp.constrainedWidth = hideFooter
        submitButton.layoutParams = lp
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            submitText: String?,
            hideFooter: Boolean,
            validationType: SubmitValidationType?
        ): SubmitButtonFragment {
            val fragment = SubmitButtonFragment()
            val args = Bundle()
            args.putString(ARGUMENT_SUBMIT_BUTTON_TEXT, submitText)
            args.putBoolean(ARGUMENT_HIDE_FOOTER, hideFooter)
            args.putSerializable(ARGUMENT_SUBMIT_VALIDATION_TYPE, validationType)
            fragment.setArguments(args)
            return fragment
        }
    }

    companion object {
        /**
         * Argument keys that Factory writes and the fragment reads, so both sides must use the
         * same keys.
         */
        private const val ARGUMENT_SUBMIT_BUTTON_TEXT = "submit"
        private const val ARGUMENT_HIDE_FOOTER = "hide_footer"
        private const val ARGUMENT_SUBMIT_VALIDATION_TYPE = "submit_validation_type"
    }
}
