/*
 * Adds Fragment extensions for reading the arguments Bundle, measuring window width, passing
 * hide/show events down child fragment trees, and showing snackbars or share dialogs. Argument
 * reads choose a Bundle getter by the reified type T and then apply a final `as? T` cast, so a
 * value of the wrong type becomes null and falls back to the default. Where the typed
 * getSerializable/getParcelable overloads are needed, they are used when isTiramisuOrGreater
 * holds. The UI helpers forward to the fragment's view or activity and do nothing when those are
 * absent.
 */
package com.bravatec.android.lib.android.extensions

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.WindowInsets
import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.classes.SnackbarAction
import java.io.Serializable

/**
 * Forwards to the View extension of the same name; returns null without building anything when the
 * fragment has no view, e.g. before onCreateView or after onDestroyView.
 */
fun Fragment.customSnackbar(
    title: String,
    textColorResId: Int? = null,
    colorResId: Int? = null,
    action: SnackbarAction? = null,
    leftIcon: Int? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
): Snackbar? = view?.customSnackbar(
    title,
    textColorResId,
    colorResId,
    action,
    leftIcon,
    callback,
    duration
)

/**
 * Follows primaryNavigationFragment through each child manager until one has none, and returns
 * that deepest fragment, or this fragment when it has no primary navigation child.
 */
fun Fragment.getAbsolutPrimaryNavigationFragment(): Fragment =
    childFragmentManager.primaryNavigationFragment?.getAbsolutPrimaryNavigationFragment() ?: this

inline fun <reified T : Any> Fragment.getArgument(key: String, defaultValue: T?): T? {
    // Falls back to defaultValue only when arguments is null, when the getter returns null, or
    // when the final `as? T` cast fails.
    return arguments?.run {
        // Check which type is being asked and then use that specific getter for the argument
        when (T::class) {
            // Primitive getters get fixed fallbacks, so with non-null arguments a missing key
            // yields false or zero rather than defaultValue, e.g. getArgument<Int>("n", 7) with no
            // "n" returns 0.
            Boolean::class -> getBoolean(key, false)
            Byte::class -> getByte(key, 0)
            Char::class -> getChar(key, '\u0000')
            Double::class -> getDouble(key, 0.0)
            Float::class -> getFloat(key, 0f)
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0L)
            Short::class -> getShort(key, 0)
            String::class -> getString(key)
            Bundle::class -> getBundle(key)
            BooleanArray::class -> getBooleanArray(key)
            ByteArray::class -> getByteArray(key)
            CharArray::class -> getCharArray(key)
            DoubleArray::class -> getDoubleArray(key)
            FloatArray::class -> getFloatArray(key)
            IntArray::class -> getIntArray(key)
            LongArray::class -> getLongArray(key)
            ShortArray::class -> getShortArray(key)
            // Reads as plain Serializable, so any Serializable value passes here; the outer `as?
            // T` then decides, e.g. a stored HashMap requested as List casts to null and
            // defaultValue is returned.
            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            Array<Any>::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            ArrayList::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            Size::class -> getSize(key)
            SizeF::class -> getSizeF(key)
            else -> {
                // Any Parcelable subtype lands here; the value is read as Parcelable and narrowed
                // by `as? T`, so a stored Parcelable of another class yields defaultValue.
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    if (isTiramisuOrGreater) {
                        getParcelable(key, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable(key)
                    }
                } else {
                    // Types with no matching getter are logged under the tag "lazyArgument" and
                    // produce null, which then becomes defaultValue.
                    Log.e(
                        "lazyArgument",
                        "Argument of type ${T::class.qualifiedName} not accepted."
                    )
                    null
                }
            }
        } as? T
    } ?: defaultValue
}

inline fun <reified T : Any> Fragment.getArgumentOrNull(
    key: String,
    defaultValue: T? = null
): T? {
    return arguments?.run {
        // Check which type is being asked and then use that specific getter for the argument
        when (T::class) {
            // Unlike getArgument, primitive reads use defaultValue as the Bundle fallback, e.g.
            // getArgumentOrNull<Int>("n", 5) with no "n" returns 5; with a null default the
            // fallback is 0.
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
            Byte::class -> getByte(key, defaultValue as? Byte ?: 0)
            Char::class -> getChar(key, defaultValue as? Char ?: '\u0000')
            Double::class -> getDouble(key, defaultValue as? Double ?: 0.0)
            Float::class -> getFloat(key, defaultValue as? Float ?: 0f)
            Int::class -> getInt(key, defaultValue as? Int ?: 0)
            Long::class -> getLong(key, defaultValue as? Long ?: 0)
            Short::class -> getShort(key, defaultValue as? Short ?: 0)
            // Nullable getters return defaultValue inside the branch too, so a missing key and
            // missing arguments give the same result.
            String::class -> getString(key) ?: defaultValue
            Bundle::class -> getBundle(key) ?: defaultValue
            BooleanArray::class -> getBooleanArray(key) ?: defaultValue
            ByteArray::class -> getByteArray(key) ?: defaultValue
            CharArray::class -> getCharArray(key) ?: defaultValue
            DoubleArray::class -> getDoubleArray(key) ?: defaultValue
            FloatArray::class -> getFloatArray(key) ?: defaultValue
            IntArray::class -> getIntArray(key) ?: defaultValue
            LongArray::class -> getLongArray(key) ?: defaultValue
            ShortArray::class -> getShortArray(key) ?: defaultValue
            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            } ?: defaultValue

            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            } ?: defaultValue

            Array<Any>::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            } ?: defaultValue

            ArrayList::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            } ?: defaultValue

            Size::class -> getSize(key) ?: defaultValue
            SizeF::class -> getSizeF(key) ?: defaultValue
            else -> {
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    if (isTiramisuOrGreater) {
                        getParcelable(key, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable(key)
                    } ?: defaultValue
                } else {
                    Log.e(
                        "lazyArgument",
                        "Argument of type ${T::class.qualifiedName} not accepted."
                    )
                    // Unsupported types log and return null here; the outer `?: defaultValue`
                    // still supplies the default.
                    null
                }
            }
        } as? T
    } ?: defaultValue
}

/**
 * Reads a Parcelable by its exact reified class; on the typed path the class is T itself rather
 * than the base Parcelable type. Returns defaultValue when arguments is null or the key has no
 * value.
 */
inline fun <reified T : Parcelable> Fragment.getParcelableCompat(
    key: String,
    defaultValue: T? = null
): T? = arguments?.run {
    if (isTiramisuOrGreater) {
        getParcelable(key, T::class.java) ?: defaultValue
    } else {
        @Suppress("DEPRECATION")
        getParcelable<T>(key) ?: defaultValue
    }
} ?: defaultValue

inline fun <reified T : Serializable> Fragment.getSerializableCompat(
    key: String,
    defaultValue: T? = null
): T? = arguments?.run {
    if (isTiramisuOrGreater) {
        getSerializable(key, T::class.java) ?: defaultValue
    } else {
        // This path casts the untyped result to the reified T before applying the default.
        @Suppress("DEPRECATION")
        getSerializable(key) as T? ?: defaultValue
    }
} ?: defaultValue

/**
 * Width in pixels of the window minus the left and right system-bar insets; requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
val Fragment.windowWidth: Int
    get() = if (isRedVelvetOrGreater) {
        requireActivity().windowManager.currentWindowMetrics.run {
            // Example: bounds width 1080 with left inset 0 and right inset 126 gives 954.
            val insets = windowInsets.getInsets(WindowInsets.Type.systemBars())
            bounds.width() - insets.left - insets.right
        }
    } else {
        val decorView = requireActivity().window.decorView
        // rootWindowInsets is null when the decor view is not attached, in which case the full
        // displayMetrics.widthPixels is returned with no insets removed.
        decorView.rootWindowInsets?.let { rootWindowInsets ->
            val insets =
                WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
            resources.displayMetrics.widthPixels - insets.left - insets.right
        } ?: resources.displayMetrics.widthPixels
    }

/**
 * Same type dispatch as getArgument, but it runs on the first access to value and the result is
 * cached, so later changes to arguments are not seen. Access must happen after arguments are set.
 */
inline fun <reified T : Any> Fragment.lazyArgument(key: String, defaultValue: T?): Lazy<T?> = lazy {
    arguments?.run {
        // Check which type is being asked and then use that specific getter for the argument
        when (T::class) {
            Boolean::class -> getBoolean(key, false)
            Byte::class -> getByte(key, 0)
            Char::class -> getChar(key, '\u0000')
            Double::class -> getDouble(key, 0.0)
            Float::class -> getFloat(key, 0f)
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0L)
            Short::class -> getShort(key, 0)
            String::class -> getString(key)
            Bundle::class -> getBundle(key)
            BooleanArray::class -> getBooleanArray(key)
            ByteArray::class -> getByteArray(key)
            CharArray::class -> getCharArray(key)
            DoubleArray::class -> getDoubleArray(key)
            FloatArray::class -> getFloatArray(key)
            IntArray::class -> getIntArray(key)
            LongArray::class -> getLongArray(key)
            ShortArray::class -> getShortArray(key)
            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            Array<Any>::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            ArrayList::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            Size::class -> getSize(key)
            SizeF::class -> getSizeF(key)
            else -> {
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    if (isTiramisuOrGreater) {
                        getParcelable(key, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable(key)
                    }
                } else {
                    Log.e(
                        "lazyArgument",
                        "Argument of type ${T::class.qualifiedName} not accepted."
                    )
                    null
                }
            }
        } as? T
    } ?: defaultValue
}

/**
 * Same dispatch with no default: null when arguments is missing, but primitives still yield false
 * or zero for a missing key.
 */
inline fun <reified T : Any> Fragment.lazyArgumentOrNull(key: String): Lazy<T?> = lazy {
    arguments?.run {
        // Check which type is being asked and then use that specific getter for the argument
        when (T::class) {
            Boolean::class -> getBoolean(key, false)
            Byte::class -> getByte(key, 0)
            Char::class -> getChar(key, '\u0000')
            Double::class -> getDouble(key, 0.0)
            Float::class -> getFloat(key, 0f)
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0L)
            Short::class -> getShort(key, 0)
            String::class -> getString(key)
            Bundle::class -> getBundle(key)
            BooleanArray::class -> getBooleanArray(key)
            ByteArray::class -> getByteArray(key)
            CharArray::class -> getCharArray(key)
            DoubleArray::class -> getDoubleArray(key)
            FloatArray::class -> getFloatArray(key)
            IntArray::class -> getIntArray(key)
            LongArray::class -> getLongArray(key)
            ShortArray::class -> getShortArray(key)
            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            List::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            Array<Any>::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            ArrayList::class -> if (isTiramisuOrGreater) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }

            Size::class -> getSize(key)
            SizeF::class -> getSizeF(key)
            else -> {
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    if (isTiramisuOrGreater) {
                        getParcelable(key, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable(key)
                    }
                } else {
                    Log.e(
                        "lazyArgument",
                        "Argument of type ${T::class.qualifiedName} not accepted."
                    )
                    null
                }
            }
        } as? T
    }
}

/**
 * Walks the whole child fragment tree depth-first. Pausing sends HIDDEN to every descendant.
 * Resuming sends SHOWN only to the primary navigation fragment of each visited fragment's child
 * manager, so non-primary siblings are not shown.
 */
fun Fragment.manageChildrenLifecycle(hasToPause: Boolean) {
    // An exception at this level stops the remaining siblings and is printed. Each recursive call
    // has its own runCatching, so a failure deeper down does not abort this loop.
    kotlin.runCatching {
        childFragmentManager.fragments.forEach { fragment ->
            if (hasToPause) {
                fragment.safetyChangeLifecycleState(CustomNavGraphState.HIDDEN)
            } else {
                // The direct child itself is not shown, only its primary navigation child, if any.
                fragment.childFragmentManager.primaryNavigationFragment
                    ?.safetyChangeLifecycleState(CustomNavGraphState.SHOWN)
            }
            // Recursion runs after this child's own state change, so parents are notified before
            // their descendants.
            fragment.manageChildrenLifecycle(hasToPause)
        }
    }.onFailure { it.printStackTrace() }
}

/**
 * Only fragments implementing CustomNavGraphItem receive callbacks; other fragments, and states
 * other than HIDDEN and SHOWN, are ignored.
 */
fun Fragment.safetyChangeLifecycleState(state: CustomNavGraphState) {
    // Fragments being removed get neither callback.
    if (!isRemoving) {
        when (state) {
            CustomNavGraphState.HIDDEN -> {
                if (this is CustomNavGraphItem) {
                    onHide()
                }
            }

            CustomNavGraphState.SHOWN -> {
                if (this is CustomNavGraphItem) {
                    // onShow is skipped for fragments that are hidden or not added, while onHide
                    // has no such guard.
                    if (isHidden || !isAdded) return
                    onShow()
                }
            }

            else -> Unit
        }
    }
}

/**
 * Forwards to the activity extension; does nothing when the fragment has no activity.
 */
fun Fragment.shareContent(
    dialogTitle: String,
    type: String,
    textToShare: String? = null,
    subject: String? = null,
    uriToShare: Uri? = null
) {
    activity?.shareContent(dialogTitle, type, textToShare, subject, uriToShare)
}

fun Fragment.shareImage(dialogTitle: String, uriToShare: Uri) {
    activity?.shareImage(dialogTitle, uriToShare)
}

fun Fragment.shareText(dialogTitle: String, textToShare: String) {
    activity?.shareText(dialogTitle, textToShare)
}

/**
 * getString resolves the title through the fragment's resources and throws if the fragment is not
 * attached. Text color and left icon are left at their null defaults, and show runs only when a
 * snackbar was built, so the result is null when there is no view.
 */
fun Fragment.showSnackbar(
    @StringRes titleResId: Int,
    colorResId: Int? = null,
    action: SnackbarAction? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT,
): Unit? = customSnackbar(
    getString(titleResId),
    colorResId = colorResId,
    action = action,
    callback = callback,
    duration = duration
)?.show()
