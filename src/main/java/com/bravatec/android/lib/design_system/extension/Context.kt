package com.bravatec.android.lib.design_system.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment

/**
 * Any failure yields 0, which as an ARGB colour is fully transparent.
 */
fun Context.color(@ColorRes colorResId: Int): Int {
    return try {
        ContextCompat.getColor(this, colorResId)
    } catch (e: Throwable) {
        e.printStackTrace()
        0
    }
}

/**
 * Only a missing resource yields null. Other errors propagate.
 */
fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? {
    return try {
        ContextCompat.getDrawable(this, drawableResId)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

@SuppressLint("DiscouragedApi" )
fun Context.getDrawable(name: String?): Drawable? {
    return drawable(getResourceIdFromDrawable(name))
}

fun Context.getResizedIcon(@DrawableRes iconResId: Int, size: Int): BitmapDrawable? {
    val drawable: Drawable? = AppCompatResources.getDrawable(this, iconResId)

    return if (drawable != null) {
        val bitmap = drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
        // The bitmap is forced into a size-by-size square, so the aspect ratio is not kept.
        val bitmapResized = Bitmap.createScaledBitmap(bitmap, size, size, true)
        BitmapDrawable(resources, bitmapResized)
    } else null
}

private fun Context.getResourceId(name: String?, defType: String): Int {
    return try {
        // getIdentifier returns 0 when nothing matches, and drawable(0) then yields null.
        resources.getIdentifier(name.getResourceName(), defType, packageName)
    } catch (e: Resources.NotFoundException) {
        0
    }
}

fun Context.getResourceIdFromDrawable(name: String?): Int {
    return getResourceId(name, "drawable")
}

/**
 * Allows you to hide the keyboard using the window token of the given View or, when that View has none,
 * the one of the Activity or Fragment behind this Context (also when wrapped in a ContextThemeWrapper,
 * usually used when the Fragment or Activity get inflated on a Dialog using the Layout Inflater from the Context).
 * Without a View, the content view of this Context's Activity is used.
 * It behaves the same way the original hideSoftInputFromWindow method does.
 */
@SuppressLint("ObsoleteSdkInt")
@JvmOverloads
fun Context.hideKeyboard(view: View? = null): Unit = try {
    view?.let { currentView ->
        val tmpContext = (this as? ContextThemeWrapper)?.baseContext ?: this
        val windowToken = currentView.windowToken ?: when (tmpContext) {
            is Fragment -> tmpContext.activity?.window?.decorView?.windowToken
            is Activity -> tmpContext.window?.decorView?.windowToken
            else -> {
                Log.e("Context.hideKeyboard", "This context is not from a activity or fragment and no view was specified")
                null
            }
        }

        if (windowToken != null) (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        // Focus is cleared even when no window token was found.
        currentView.clearFocus()
    } ?: kotlin.run {
        (kotlin.run { if (this is Activity) this else null })?.let { activity ->
            val contentView = activity.findViewById<View?>(android.R.id.content)

            // Without a view, only an Activity receiver, not a wrapped one, has its keyboard
            // hidden.
            if (contentView != null)
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)?.hideSoftInputFromWindow(contentView.windowToken, 0)
        }

        // Gives the fallback branch the Unit type that the expression body needs.
        Unit
    }
} catch (any: Throwable) {
    // Every error is swallowed, so hiding the keyboard never throws to callers.
    Unit
}

/**
 * Returns true if this [Context] is valid, which means is not null and if it's a [Activity] , it's verifies also that
 * [Activity.isDestroyed] and [Activity.isFinishing] are false.
 */
fun Context?.isValid(): Boolean {
    // A null receiver falls to the else branch and gives false.
    return if (this is Activity) {
        !this.isDestroyed && !this.isFinishing
    } else {
        this != null
    }
}
