/*
 * Keeps screen readers from announcing the edit-profile fields while the screen opens, then brings
 * them back with spoken descriptions. setupAccessibility runs once per view: it announces the
 * title, disables a fixed list of view IDs and focuses the save button. Two seconds later, a
 * coroutine on the main thread re-enables the same IDs. For some IDs it sets descriptions built
 * from the current field text; for two fields it installs delegates that rebuild node text each
 * time the node is queried.
 */
package app.bradetro

import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.bravatec.android.lib.accessibility.extensions.accessibilityLabel
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.gesture.StringResources
import app.res.ViewIds

/**
 * Implementers get all behaviour from default members, so the same ID list drives both the
 * disabling and the later re-enabling.
 */
interface EditProfileAccessibility {

    // Views that need to be managed for accessibility
    val accessibilityViews: List<Int>
        get() = listOf(
            ViewIds.titleText, ViewIds.titleText,
            ViewIds.saveButton, ViewIds.nameInput, ViewIds.avatarImage,
            ViewIds.countryInput, ViewIds.cityInput, ViewIds.emailLabel,
            ViewIds.birthdateInput, ViewIds.firstNameLabel, ViewIds.lastNameLabel,
            ViewIds.emailTextField, ViewIds.hintField, ViewIds.genderLabel
        )

    // Disables accessibility for the managed views
    private fun disableAccessibilityViews(view: View) {
        // IDs missing from this layout are skipped silently because findViewById returns null and
        // the safe call stops there.
        accessibilityViews.forEach { viewId ->
            view.findViewById<View>(viewId)?.disableForAccessibility()
        }
    }

    // Sets the title, hides the managed views, focuses the save button and schedules their re-enabling
    fun View.setupAccessibility(
        coroutineScope: LifecycleCoroutineScope
    ) {
        val activity = context as? Activity
        // If the context is not an Activity, no label is set, and the empty-string fallback is
        // never used.
        val title = activity?.getString(StringResources.editProfileTitle) ?: ""
        activity?.accessibilityLabel(title)
        disableAccessibilityViews(this)
        val saveButton = findViewById<Button>(ViewIds.saveButton)
        // Focus moves to the save button while the other listed views are disabled, so the screen
        // reader starts there.
        saveButton?.focusForAccessibility()
        // This must run after the disabling; otherwise the delayed re-enable could run before the
        // views were hidden.
        resetAccessibilityFocus(this, coroutineScope)
    }

    // After a short delay, re-enables the managed views and sets their descriptions
    private fun resetAccessibilityFocus(
        view: View,
        coroutineScope: LifecycleCoroutineScope
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            // The two-second wait ties to the lifecycle scope, so the re-enable is dropped if that
            // scope is cancelled first.
            delay(TimeUnit.SECONDS.toMillis(2))
            accessibilityViews.forEach { viewId ->
                view.findViewById<View>(viewId)?.apply {
                    enableForAccessibility()
                    // IDs without a branch, such as saveButton, are only re-enabled and keep their
                    // existing description.
                    when (viewId) {
                        ViewIds.emailLabel -> {
                            // The text is read once at this moment. If the email input holds
                            // "a@b", the description becomes the label, then ": a@b", and later
                            // edits do not change it.
                            contentDescription = resources.getString(StringResources.emailLabelText) +
                                    ": " +
                                    (view.findViewById<EditText>(ViewIds.emailInput)?.text ?: "")
                        }
                        ViewIds.firstNameLabel -> {
                            contentDescription = resources.getString(StringResources.firstNameLabelText) +
                                    ": " +
                                    (view.findViewById<EditText>(ViewIds.firstNameInput)?.text ?: "")
                        }
                        ViewIds.lastNameLabel -> {
                            contentDescription = resources.getString(StringResources.lastNameLabelText) +
                                    ": " +
                                    (view.findViewById<EditText>(ViewIds.lastNameInput)?.text ?: "")
                        }
                        ViewIds.emailTextField -> {
                            // Delegates are given the same view they are attached to, so the
                            // delegate's own view field and the callback's view argument match
                            // here.
                            accessibilityDelegate = TextFieldAccessibilityDelegate(this)
                        }
                        ViewIds.hintField -> {
                            accessibilityDelegate = HintFieldAccessibilityDelegate(this)
                        }
                        ViewIds.genderLabel -> {
                            // The gender value is read from a separate TextView, and a missing
                            // view gives an empty string after the colon.
                            val genderText = context?.getString(StringResources.genderLabelText) ?: ""
                            val genderValue = view.findViewById<TextView>(ViewIds.genderValue)?.text?.toString() ?: ""
                            contentDescription = "$genderText: $genderValue"
                        }
                    }
                }
            }
        }
    }
}

// AccessibilityDelegate for the hint field
private class HintFieldAccessibilityDelegate(
    private val hintView: View
) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(
        view: View,
        info: AccessibilityNodeInfo
    ) {
        (hintView as? EditText)?.apply {
            // The hint is reset on every node-info query, so it shows only while the field is
            // empty.
            hint = if (text.isNullOrEmpty()) {
                context?.getString(StringResources.emailHint)
            } else {
                null
            }
        }
        // The text is rebuilt on each query, so it follows edits; for an empty field it reads as
        // the label followed by ": ".
        info.text = (hintView.context?.getString(StringResources.hintFieldLabelText) ?: "") +
                ": " +
                (hintView as? EditText)?.text
    }
}

// AccessibilityDelegate for the email text field
private class TextFieldAccessibilityDelegate(
    private val textFieldView: View
) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(
        view: View,
        info: AccessibilityNodeInfo
    ) {
        (textFieldView as? EditText)?.apply {
            // Same hint rule as the hint field: the email hint appears only while the text is
            // empty.
            hint = if (text.isNullOrEmpty()) {
                context?.getString(StringResources.emailHint)
            } else {
                null
            }
        }

        // This uses the email-field label string and the field's live text, for example the label
        // followed by ": a@b".
        info.text = (textFieldView.context?.getString(StringResources.emailFieldLabelText) ?: "") +
                ": " +
                (textFieldView as? EditText)?.text
    }
}
