/*
 * A FrameLayout form that collects a country, a town, a date and two checkbox choices, checks them
 * when the next button is tapped, and passes control back through callbacks that the host assigns.
 * Each callback property's setter wires a listener onto the inflated binding, so a callback only
 * takes effect once it has been assigned. The validation getters compute a result and also write
 * or clear error text on their drop-downs, so every read has a visible side effect. The footer's
 * legal text is parsed for anchor links, which become clickable spans routed to the legal-terms or
 * privacy callbacks.
 */
package net.wellavik.planner.multi.onboarding.presentation.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import ui.accessibility.RegisterStep2Accessibility

import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.fromHtml
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toHtml
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode

import app.ui.binding5.OptionsLayoutBinding

import app.flags4.FeatureFlags

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

import net.wellavik.planner.features.city_search.models.City

import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import resources.R

class RegisterStep2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), RegisterStep2Accessibility, KoinComponent {

    /**
     * Read only in init, to decide whether the country drop-down can be used.
     */
    private val flagSystemManager: FeatureFlags by inject()

    /**
     * Inflated with this view as parent, and every property below reads or writes widgets through
     * this binding.
     */
    override val viewBinding: OptionsLayoutBinding = OptionsLayoutBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Country validation checks only that this is non-null; the text shown in the drop-down is set
     * separately through country.
     */
    var selectedCountryId: String? = null
    var selectedCity: City? = null
    /**
     * While true, validDate always passes and leaves any existing error on the date field
     * untouched.
     */
    private var dateIsOptional: Boolean = false
    /**
     * Only setDateFromMillis sets this to a non-null value, and reset clears it.
     */
    var dateSelected: Calendar? = null
        private set
    var onLegalTermsClicked: (() -> Unit)? = null
    var onPrivacyPolicyClicked: (() -> Unit)? = null
    /**
     * Has no backing field, so the checkbox's own checked state is the only copy of this value.
     */
    private var legalChecked: Boolean
        get() = viewBinding.firstCheckBox.checked
        set(value) {
            viewBinding.firstCheckBox.checked = value
        }
    var newsLetterChecked: Boolean
        get() = viewBinding.secondCheckBox.checked
        set(value) {
            viewBinding.secondCheckBox.checked = value
        }
    var onCountryClicked: (() -> Unit)? = null
        set(value) {
            // A null callback clears the custom picker mode; a non-null one makes the drop-down
            // call it when tapped.
            viewBinding.firstDropDown.pickerMode = value?.let { GPDropDownMode.Custom(it) }
            field = value
        }
    /**
     * Reads as an empty string when the drop-down has no text.
     */
    var country: String
        get() = viewBinding.firstDropDown.text ?: ""
        set(value) {
            viewBinding.firstDropDown.text = value
        }
    private var date: String
        get() = viewBinding.secondDropDown.text ?: ""
        set(value) {
            viewBinding.secondDropDown.text = value
        }
    var town: String
        get() = viewBinding.thirdDropDown.text ?: ""
        set(value) {
            viewBinding.thirdDropDown.text = value
        }
    var checkLegalVisible: Boolean = true
        set(value) {
            viewBinding.firstCheckBox.visibleOrGone(value)
            field = value
        }
    /**
     * The first element becomes the town field's top label and the second its placeholder.
     */
    var locationHint: Pair<String, String> = "" to ""
        set(value) {
            field = value
            viewBinding.thirdDropDown.topLabel = value.first
            viewBinding.thirdDropDown.placeHolder = value.second
        }
    var newsLetterVisible: Boolean = true
        set(value) {
            viewBinding.secondCheckBox.visibleOrGone(value)
            field = value
        }
    /**
     * The back image and the action button both call the same callback, and reassigning this
     * property replaces both listeners.
     */
    var onBackClicked: (() -> Unit)? = null
        set(value) {
            viewBinding.imageView.setSafeOnClickListener(
                BackClickListener(value),
            )
            viewBinding.actionButton.setSafeOnClickListener(
                CancelClickListener(value),
            )
            field = value
        }
    var onTownClicked: (() -> Unit)? = null
        set(value) {
            viewBinding.thirdDropDown.pickerMode = value?.let { GPDropDownMode.Custom(it) }
            field = value
        }
    var onRegisterClicked: (() -> Unit)? = null
        set(value) {
            // Tapping next checks the fields first. If the legal box is visible but unchecked, a
            // dialog appears, and accepting only ticks the box, so the user must tap next again
            // before the callback runs.
            viewBinding.nextButton.setSafeOnClickListener {
                if (validFieldsStep2) {
                    if (checkLegalVisible && !legalChecked) {
                        context.buildAlertDialog(
                            title = R.string.register_legal_conditions_required,
                            positiveButton = AlertDialogButton(
                                titleText = R.string.accept,
                            ) { dialog, _ ->
                                legalChecked = true
                                dialog.dismiss()
                            },
                            negativeButton = AlertDialogButton(
                                titleText = R.string.cancel,
                            ) { dialog, _ ->
                                dialog.dismiss()
                            },
                        ).show()
                    } else {
                        value?.invoke()
                    }
                } else {
                    // Invalid input scrolls to the bottom rather than to the field that failed.
                    scrollToBottomDeferred()
                }
            }
            field = value
        }

    /**
     * Each read sets or clears the country error, so reading this refreshes what the user sees.
     */
    private val validCountry: Boolean
        get() = (selectedCountryId != null).also {
            viewBinding.firstDropDown.error = if (it) {
                null
            } else {
                context.getString(R.string.register_error_country)
            }
        }

    private val validTown: Boolean
        get() = (selectedCity != null).also {
            viewBinding.thirdDropDown.error = if (it) {
                null
            } else {
                context.getString(R.string.register_error_town)
            }
        }

    /**
     * Optional dates skip the check entirely, so an error set earlier stays visible.
     */
    private val validDate: Boolean
        get() = if (!dateIsOptional) {
            (dateSelected != null).also {
                viewBinding.secondDropDown.error = if (it) {
                    null
                } else {
                    context.getString(R.string.register_error_date)
                }
            }
        } else {
            true
        }

    fun showLoading() {
        with(viewBinding.nextButton) {
            isLoading = true
        }
    }

    fun hideLoading() {
        with(viewBinding.nextButton) {
            isLoading = false
        }
    }

    fun setDateOptional(dateOptional: Boolean) {
        dateIsOptional = dateOptional
    }

    fun disableAccessibility() {
        disableForAccessibility()
        viewBinding.disableAccessibility()
    }

    /**
     * Converts the picker's millis into a Calendar and shows it in the long date style of the
     * default locale, for example with the month spelled out.
     */
    fun setDateFromMillis(
        millis: Long,
    ) {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = millis
        }
        date = DateFormat.getDateInstance(
            DateFormat.LONG,
            Locale.getDefault(),
        ).format(
            calendar.time,
        )
        dateSelected = calendar
        // Refreshes the error shown on the date field
        validDate
    }

    /**
     * The when stops at the first failed check, so later getters are not read and their errors are
     * not refreshed. For example, with a country chosen and no town, the country error is cleared,
     * the town error is set and announced, and the date field keeps whatever error it had before.
     */
    private val validFieldsStep2: Boolean
        get() {
            var isValid = false
            with(viewBinding) {
                when {
                    !validCountry -> {
                        firstDropDown.playAccessibilityError(
                            context.getString(R.string.accessibility_error_form),
                        )
                    }
                    !validTown -> {
                        thirdDropDown.playAccessibilityError(
                            context.getString(R.string.accessibility_error_form),
                        )
                    }
                    !validDate -> {
                        secondDropDown.playAccessibilityError(
                            context.getString(R.string.accessibility_error_form),
                        )
                    }
                    else -> {
                        isValid = true
                    }
                }
            }
            return isValid
        }

    /**
     * Country and selectedCountryId are not cleared, error texts stay as they were, and the
     * newsletter box goes back to checked.
     */
    fun reset() {
        date = ""
        town = ""
        dateSelected = null
        selectedCity = null
        legalChecked = false
        newsLetterChecked = true
    }

    /**
     * The legal string takes the next button's label as a format argument. Jsoup finds each
     * anchor, the HTML is rendered to text, and each link's text is located by its first
     * occurrence in that text, so a repeated phrase earlier in the sentence would receive the span
     * instead.
     */
    private fun setupTextWithDynamicLinks(
        textView: TextView,
    ) {
        val textHtmlParsed = textView.context.getString(
            R.string.register_legal_conditions,
            viewBinding.nextButton.text,
        )
        val document = Jsoup.parse(textHtmlParsed)
        val elements = document.select("a[href]")
        val contentHtml = textHtmlParsed.toHtml().toString()
        val spannable = SpannableStringBuilder(contentHtml)
        elements.forEach { element ->
            val url = element.attributes().get("href")
            val linkText = element.childNode(0).toString()
            val start = spannable.toString().indexOf(linkText)
            val end = start + linkText.length
            val clickableSpan = LinkClickableSpan(url)
            spannable.setSpan(
                clickableSpan,
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        // Applied over the whole text after the link spans, so the links share this colour while
        // keeping their underline.
        val spanItem = ForegroundColorSpan(
            textView.context.color(
                R.color.legal_text,
            ),
        )
        spannable.setSpan(
            spanItem,
            0,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        textView.text = spannable
        // The transparent highlight hides the press highlight, and LinkMovementMethod is what lets
        // the ClickableSpans receive taps.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun scrollToBottomDeferred() {
        viewBinding.scrollView.apply {
            // Posting defers the scroll until after pending layout, so fullScroll sees the
            // measured content height.
            post {
                fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    init {
        // When the country is locked the drop-down is disabled, so the user cannot change it here.
        viewBinding.firstDropDown.isEnabled = !flagSystemManager.isCountryLocked()
        // The date picker's result is routed through setDateFromMillis, which updates the text,
        // the Calendar and the error.
        viewBinding.secondDropDown.pickerMode = GPDropDownMode.Date(1) {
            setDateFromMillis(it)
        }
        setupTextWithDynamicLinks(viewBinding.footerView)
        viewBinding.firstCheckBox.setOnClickListener(
            object : OnClickListener {
                override fun onClick(
                    view: View?,
                ) {
                    // The click handler toggles the state itself through the checkbox's checked
                    // property.
                    legalChecked = !legalChecked
                }
            },
        )
        // Screen readers get the same legal sentence as the footer, with its HTML converted by
        // fromHtml.
        viewBinding.firstCheckBox.accessibilityDescription =
            context.getString(
                R.string.register_legal_conditions,
                viewBinding.nextButton.text,
            ).fromHtml()
        viewBinding.secondCheckBox.setOnClickListener(
            object : OnClickListener {
                override fun onClick(
                    view: View?,
                ) {
                    newsLetterChecked = !newsLetterChecked
                }
            },
        )
        viewBinding.secondCheckBox.accessibilityDescription =
            context.getString(R.string.register_newsletter)
        // Action button visibility is checked only once, during init, and later visibility changes
        // do not adjust this margin.
        with(viewBinding.actionButton) {
            if (visibility != View.VISIBLE) {
                viewBinding.nextButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = context.resources.getDimension(
                        R.dimen.register_button_margin_bottom,
                    ).toInt()
                }
            }
        }
    }

    /**
     * Wraps a nullable callback as a view click handler and does nothing when the callback is
     * null.
     */
    private class BackClickListener(
        private val function: (() -> Unit)?,
    ) : (View) -> Unit {
        override fun invoke(
            view: View,
        ) {
            function?.invoke()
        }
    }

    /**
     * Behaves the same as BackClickListener but is attached to the action button.
     */
    private class CancelClickListener(
        private val function: (() -> Unit)?,
    ) : (View) -> Unit {
        override fun invoke(
            view: View,
        ) {
            function?.invoke()
        }
    }

    /**
     * An inner class so it can reach the view's callbacks. Only the exact keys listed trigger a
     * callback, and any other href does nothing on tap.
     */
    private inner class LinkClickableSpan(
        private val linkKey: String,
    ) : ClickableSpan() {
        override fun onClick(
            widget: View,
        ) {
            when (linkKey) {
                "terms:" -> onLegalTermsClicked?.invoke()
                "privacy:" -> onPrivacyPolicyClicked?.invoke()
            }
        }

        override fun updateDrawState(
            ds: TextPaint,
        ) {
            super.updateDrawState(ds)
            // Forces an underline after the default link styling has been applied.
            ds.isUnderlineText = true
        }
    }

}
