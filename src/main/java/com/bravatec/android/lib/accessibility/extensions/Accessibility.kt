package com.bravatec.android.lib.accessibility.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.fragment.app.DialogFragment

/**
 * Changes what screen readers are told about the view. The description, and the text the
 * providers return when the node is read, become its content description; className or
 * accessibilityRole is announced as its kind; actionLabel names the click action.
 */
fun View.changeAccessibilityInfo(
    description: String? = null,
    className: String? = null,
    accessibilityRole: String? = null,
    enableAccessibility: Boolean = true,
    isClickable: Boolean? = null,
    actionLabel: (() -> String)? = null,
    announcement: (() -> String?)? = null,
    stateDescription: String? = null,
    disabledControl: Boolean? = null,
    isSelected: Boolean? = null,
    focusable: Boolean? = null,
    isHeading: Boolean? = null,
    isButton: Boolean? = null,
    hint: String? = null,
    isImportantForAccessibility: Boolean? = null,
    contentDescriptionProvider: (() -> String?)? = null,
) {
    if (enableAccessibility) enableForAccessibility()
    isImportantForAccessibility?.let {
        importantForAccessibility = if (it) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            (contentDescriptionProvider?.invoke() ?: announcement?.invoke() ?: description)
                ?.let { info.contentDescription = it }
            (accessibilityRole ?: className)?.let { info.className = it }
            isClickable?.let { info.isClickable = it }
            stateDescription?.let { info.stateDescription = it }
            disabledControl?.let { info.isEnabled = !it }
            isSelected?.let { info.isSelected = it }
            focusable?.let { info.isFocusable = it }
            isHeading?.let { info.isHeading = it }
            isButton?.takeIf { it }?.let { info.className = android.widget.Button::class.java.name }
            hint?.let { info.hintText = it }
            actionLabel?.let {
                info.addAction(AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, it()))
            }
        }
    })
}

/** Hides the view and its children from screen readers, or shows them again with false. */
fun View.disableForAccessibility(disable: Boolean = true) {
    importantForAccessibility = if (disable) {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}

fun View.enableForAccessibility() = disableForAccessibility(false)

/** Moves the screen reader's focus to the view. */
fun View.focusForAccessibility() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

/** True while a screen reader (touch exploration) is on. */
fun Context.isAccessibilityEnabled(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
        ?.let { it.isEnabled && it.isTouchExplorationEnabled } == true

/** The title screen readers announce for the activity's window. */
fun Activity.accessibilityLabel(label: String) {
    title = label
}

/** The title screen readers announce for the dialog's window. */
fun DialogFragment.addAccessibilityTitle(title: String) {
    dialog?.setTitle(title)
}
