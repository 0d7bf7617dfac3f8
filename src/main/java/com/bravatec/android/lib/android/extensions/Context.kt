/*
 * Collects extension helpers on Context, plus a few top-level functions, for device and app info,
 * resource lookup, launching intents, reading assets, keyboard control, Glide bitmap loading and
 * AlertDialog building. Most helpers catch failures and return a neutral value such as "", 0, null
 * or false instead of throwing. Several helpers chain into each other: phoneCallTo and
 * openPlayStore go through sendIntentUrl or sendIntentUri, rateApp falls back to openPlayStore,
 * name-based drawable lookups go through getResourceId and then drawable, and showAlertDialog
 * builds with buildAlertDialog before adjusting the title and message. isValid gates the Glide
 * loads and showAlertDialog, and setLocale is the only helper that changes process-wide state, the
 * JVM default locale.
 */
package com.bravatec.android.lib.android.extensions

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.play.core.review.ReviewManagerFactory
import com.bravatec.android.lib.android.R
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonBase
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.classes.AlertDialogItems
import com.bravatec.android.lib.design_system.extension.getResourceName
import com.bravatec.android.lib.webview.extensions.getActivity
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

// region Info

@TargetApi(Build.VERSION_CODES.N)
private fun Context.updateResourcesLocale(locale: Locale) {
    // On N and later the locale is set on the configuration object, which is then applied to the
    // resources.
    val configuration = resources.configuration
    // The locale is written into the Configuration returned by resources, and updateConfiguration
    // then applies it again with the current display metrics, so density-based values stay as they
    // were.
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

private fun Context.updateResourcesLocaleLegacy(locale: Locale) {
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

/**
 * Reads versionName from this app's own package; only NameNotFoundException is caught, and in that
 * case the result is "".
 */
val Context.appVersion: String
    get() {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

/**
 * Null when the platform gives no clipboard service for this context.
 */
val Context.clipboardManager: ClipboardManager?
    get() = ContextCompat.getSystemService(this, ClipboardManager::class.java)

fun Context.isPortraitMode(): Boolean {
    // Landscape and undefined orientations both give false.
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Context.setLocale(
    localeLanguage: String,
    localeCountry: String
) {
    // Example: ("pt", "BR") builds the pt_BR locale. The JVM default is set before the resources
    // are updated, so code that reads Locale.getDefault() sees the same locale.
    val locale = Locale(localeLanguage, localeCountry)
    Locale.setDefault(locale)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        updateResourcesLocale(locale)
    } else {
        updateResourcesLocaleLegacy(locale)
    }
}

fun Context.isSmallScreen(): Boolean {
    // This tests density, not physical size. DENSITY_XHIGH is 320 dpi, so a 240 dpi device gives
    // true and a 320 dpi or denser device gives false.
    val densityDpi = resources.displayMetrics.densityDpi
    return densityDpi < DisplayMetrics.DENSITY_XHIGH
}

/**
 * Check if the user has disable notifications for the app
 *
 * @return **true** when the user **not** has disabled notifications
 */
fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

val Context.statusBarHeight: Int
    get() {
        return try {
            // Reflection reads the static int field status_bar_height from the internal dimen
            // class and uses it as a resource id. The id is then resolved to pixels with this
            // context's resources.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            // A null field value becomes id 0, and getDimensionPixelSize(0) throws, which the
            // catch below turns into 0. Any other reflection or lookup failure also yields 0.
            val height = (clazz.getField("status_bar_height").get(`object`)
                ?.toString()?.toInt() ?: 0)
            resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

fun Context?.isValid(): Boolean {
    return when {
        // A null receiver gives false. An Activity counts only while it is neither destroyed nor
        // finishing, and any other non-null context counts as valid.
        this is Activity -> !this.isDestroyed && !this.isFinishing
        else -> this != null
    }
}

fun Context.isServiceRunning(serviceClass: Class<out Any>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Int.MAX_VALUE puts no cap on the list. Services are matched by fully qualified class name.
    val services = manager.getRunningServices(Int.MAX_VALUE)
    return services.any { it.service.className == serviceClass.name }
}

fun Context.popupMenu(anchor: View): PopupMenu = PopupMenu(this, anchor)

/**
 * Kotlin infix calls bind tighter than !=, so this evaluates as (flags and FLAG_DEBUGGABLE) != 0.
 */
fun Context.isAppDebuggable(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

val Context.webViewPackageAndVersion: String?
    get() {
        val manager = packageManager ?: return null
        var webviewPackage: PackageInfo? = null
        // Tries the Google WebView package first and then the AOSP one. Every Throwable is
        // swallowed, so a missing package simply leaves webviewPackage null.
        try {
            webviewPackage = manager.getPackageInfo("com.google.android.webview", 0)
        } catch (ignored: Throwable) {
            try {
                webviewPackage = manager.getPackageInfo("com.android.webview", 0)
            } catch (ignored2: Throwable) {
            }
        }
        if (webviewPackage == null) {
            return null
        }
        // Produces "packageName=versionName", for example "com.android.webview=" followed by that
        // package's version name.
        return webviewPackage.packageName + "=" + webviewPackage.versionName
    }

fun Context.isWebViewAvailable(): Boolean {
    var available = false
    return try {
        // available is assigned only after the branch returns normally, so if either check throws,
        // the catch returns the initial false.
        available = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage() != null
        } else {
            packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
        }
        available
    } catch (e: Exception) {
        e.printStackTrace()
        available
    }
}

/**
 * Gets device's customer user id
 *
 * @return customer user id's string value, empty where the device has no ANDROID_ID
 */
val Context.customerUserId: String
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The check is case-sensitive. Example: manufacturer "acme" with model "X1" gives "Acme X1",
    // while model "acme X1" already contains it and gives "Acme X1" from the model alone.
    // capitalize only upper-cases the first character.
    return if (model.contains(manufacturer)) {
        model.capitalize()
    } else {
        "${manufacturer.capitalize()} $model"
    }
}

// endregion Info

// region Compatibility method

@ColorInt
fun Context.color(@ColorRes colorResId: Int): Int {
    // Any Throwable, including a missing resource, yields 0, which as a ColorInt is fully
    // transparent black.
    return try {
        ContextCompat.getColor(this, colorResId)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        0
    }
}

fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? {
    // Only Resources.NotFoundException is turned into null; other exceptions propagate to the
    // caller.
    return try {
        ContextCompat.getDrawable(this, drawableResId)
    } catch (exception: Resources.NotFoundException) {
        null
    }
}

// endregion Compatibility method

// region Intents

fun Context.convertIntentToExplicit(intent: Intent): Intent {
    // Mutates and returns the same Intent instance, so resolution is limited to components in this
    // app's package.
    intent.setPackage(packageName)
    return intent
}

fun Context.showKeyboard(editText: EditText) {
    // The 100 ms delay on the main looper gives the view time to take focus. The soft input is
    // requested only if requestFocus succeeds.
    Handler(Looper.getMainLooper()).postDelayed({
        if (editText.requestFocus()) {
            val imm: InputMethodManager? =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }, 100)
}

@JvmOverloads
fun Context.hideKeyboard(view: View? = null) {
    try {
        if (view != null) {
            // With a view, all the work is posted to the view's message queue, so the outer try
            // does not cover it.
            view.post {
                // The Activity check must come first because an Activity is itself a
                // ContextThemeWrapper. Any other theme wrapper is replaced by its base context.
                val unwrappedContext = if (this is Activity) this else (this as? ContextThemeWrapper)?.baseContext ?: this
                // The view's own window token is preferred. When the view is not attached, the
                // token of the activity's decor view is used instead.
                val windowToken = view.windowToken ?: run {
                    val activity = when (unwrappedContext) {
                        is Fragment -> unwrappedContext.activity
                        is Activity -> unwrappedContext
                        else -> {
                            Log.e(
                                "Context.hideKeyboard",
                                "This context is not from a activity or fragment and no view was specified"
                            )
                            null
                        }
                    }
                    activity?.window?.decorView?.windowToken
                }
                if (null != windowToken) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(windowToken, 0)
                }
                // Focus is cleared even when no token was found and the keyboard was left as it
                // is.
                view.clearFocus()
            }
        } else {
            (this as? Activity)?.findViewById<View>(android.R.id.content)?.let { mainView ->
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                    mainView.windowToken,
                    0
                )
            }
        }
    } catch (ignored: Throwable) {
    }
}

fun Context.backToActivity(
    destinationActivity: Class<out Activity>,
    data: Uri? = null,
    extras: Bundle? = null
) {
    val intent = Intent(this, destinationActivity).apply {
        data?.let { this.data = it }
        extras?.let { putExtras(it) }
        // Assigning flags replaces any earlier flags. If the destination is already in the task,
        // CLEAR_TOP finishes the activities above it and delivers the intent to it.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    startActivity(intent)
}

fun Context.startActivity(
    destinationActivity: Class<out Activity>,
    data: Uri? = null,
    extras: Bundle? = null,
    removePreviousActivities: Boolean = false
) {
    val intent = Intent(this, destinationActivity).apply {
        data?.let { this.data = it }
        extras?.let { putExtras(it) }
        if (removePreviousActivities) {
            // CLEAR_TASK acts only together with NEW_TASK, so this combination clears the current
            // task and starts the destination as its new root. If removePreviousActivities is
            // false, no flags are set.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }
    startActivity(intent)
}

fun Context.startActivityForResult(
    destinationActivity: Class<out Activity>,
    data: Uri? = null,
    extras: Bundle? = null,
    callback: ActivityResultLauncher<Intent>
) {
    // The receiver only builds the intent. The result goes to whatever callback the launcher was
    // registered with.
    val intent = Intent(this, destinationActivity).apply {
        data?.let { this.data = it }
        extras?.let { putExtras(it) }
    }
    callback.launch(intent)
}

fun Context.openPlayStore(packageName: String = getPackageName()) {
    if (!sendIntentUrl("market://details?id=$packageName")) {
        sendIntentUrl("https://play.google.com/store/apps/details?id=$packageName")
    }
}

fun Context.rateApp(
    failSilently: Boolean = false,
    onSuccessTask: (() -> Unit)? = null,
    onNotSuccessTask: ((Exception?) -> Unit)? = null,
    onFailureTask: ((Exception) -> Unit)? = null
) {
    val reviewManager = ReviewManagerFactory.create(this)
    val request = reviewManager.requestReviewFlow()
    // If the request succeeds, the review is launched or the store is opened. If it completes with
    // neither success nor an exception, the store opens and onNotSuccessTask receives null. If it
    // fails with an exception, the complete listener does nothing and the failure listener below
    // opens the store and calls onFailureTask.
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // Without an activity the in-app review can't be shown, so fall back to the store
            (this as? Activity)?.let { activity ->
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnFailureListener { e ->
                    Log.d("RATE", e.toString())
                    // This runs only if launching the review flow itself fails, and failSilently
                    // suppresses the store fallback.
                    activity.takeIf { !failSilently }?.openPlayStore()
                }
            } ?: takeIf { !failSilently }?.openPlayStore()
            // Called right after the review launch is started, without waiting for it to finish or
            // fail.
            onSuccessTask?.invoke()
        } else if (task.exception == null) {
            Log.d("RATE", task.exception.toString())
            // A request that completes without success and without an exception still opens the
            // store unless failSilently is set, then reports the exception, which is null here.
            takeIf { !failSilently }?.openPlayStore()
            onNotSuccessTask?.invoke(task.exception)
        }
    }.addOnFailureListener { e ->
        Log.d("RATE", e.toString())
        // takeIf on the receiver gives null when failSilently is set, so the store is skipped but
        // onFailureTask still runs.
        takeIf { !failSilently }?.openPlayStore()
        onFailureTask?.invoke(e)
    }
}

fun Context.openApp(packageName: String) {
    try {
        // Any Throwable while building or starting the launch intent is printed and swallowed.
        startActivity(packageManager.getLaunchIntentForPackage(packageName))
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // On the isTiramisuOrGreater path, the PackageInfoFlags overload takes a Long, hence the
        // toLong.
        if (isTiramisuOrGreater) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
            )
        } else {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
            )
        }
        // The returned PackageInfo is discarded: a lookup that returns normally means installed,
        // and any Throwable means false.
        true
    } catch (e: Throwable) {
        false
    }
}

// endregion Intents

// region Assets

fun Context.readAsset(path: String): String? {
    return try {
        // The first line seeds the builder and each later line is prefixed with '\n'. Example:
        // "a\nb\n" returns "a\nb", with line endings normalised and the trailing newline dropped.
        // An empty asset makes the first readLine return null, so the builder constructor throws
        // and the result is null.
        assets.open(path).use { input ->
            BufferedReader(InputStreamReader(input)).use { reader ->
                StringBuilder(reader.readLine()).apply {
                    while (true) {
                        reader.readLine()?.also {
                            append('\n')
                            append(it)
                        } ?: break
                    }
                }.toString()
            }
        }
    } catch (exception: Exception) {
        null
    }
}

fun Context.getDrawableFromAssetWithSize(asset: String, size: Int): Drawable? {
    return try {
        val istr: InputStream = assets.open(asset)
        val dr = Drawable.createFromStream(istr, null)
        istr.close()
        val bit = (dr as? BitmapDrawable)?.bitmap
        if (bit != null) {
            // Scales to a size×size square without keeping the aspect ratio, using filtering. A
            // drawable that is not a BitmapDrawable gives null.
            BitmapDrawable(resources, Bitmap.createScaledBitmap(bit, size, size, true))
        } else {
            null
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }
}

fun Context.getFloatFromDimens(@DimenRes resource: Int): Float {
    val typedValue = TypedValue()
    // resolveRefs = true follows references to the final value. typedValue.float reads the raw
    // data as a float, so the resource is expected to be stored as a float rather than as a
    // dimension with a unit.
    resources.getValue(resource, typedValue, true)
    return typedValue.float
}

// endregion Assets

// region Resources

private fun Context.getResourceId(drawableName: String?, resourceType: String): Int {
    // getIdentifier returns 0 for an unknown name, and the catch also maps to 0, so 0 always means
    // not found.
    return try {
        resources.getIdentifier(
            drawableName.getResourceName(),
            resourceType,
            packageName
        )
    } catch (exception: Resources.NotFoundException) {
        0
    }
}

fun Context.getResourceIdFromDrawable(name: String?): Int {
    return getResourceId(name, "drawable")
}

fun Context.getDrawable(name: String?): Drawable? {
    // An unknown name gives id 0, and drawable(0) catches the resulting NotFoundException, so the
    // result is null.
    return drawable(getResourceIdFromDrawable(name))
}

fun Context.getResourceIdFromMipmap(name: String?): Int {
    return getResourceId(name, "mipmap")
}

fun Context.getDrawableFromMipmap(name: String?): Drawable? {
    return drawable(getResourceIdFromMipmap(name))
}

// endregion Resources

// region Phone

fun Context.phoneCallTo(phone: String) {
    // Uses ACTION_VIEW with a tel: URI through sendIntentUri, and the success flag is ignored.
    val uri: Uri = Uri.parse("tel:$phone")
    sendIntentUri(uri)
}

// endregion Phone

// region Intents utils

fun Context.sendIntentUri(uri: Uri, type: String? = null): Boolean {
    return try {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            // setDataAndType is used when a type is given because setting data and type separately
            // would let each clear the other.
            type?.let { setDataAndType(uri, it) } ?: run { setData(uri) }
        })
        // Returns true once the activity start is accepted; only ActivityNotFoundException maps to
        // false, and other exceptions propagate.
        true
    } catch (ae: ActivityNotFoundException) {
        false
    }
}

fun Context.sendIntentUrl(url: String, type: String? = null): Boolean {
    return try {
        // Catches any Throwable from Uri.parse or from starting the activity, so every failure
        // becomes false.
        sendIntentUri(Uri.parse(url), type)
    } catch (throwable: Throwable) {
        false
    }
}

// endregion Intents utils

// region Keyboard handling

fun Context.hideKeyboardWhenTapOutside(view: View) {
    // Recursively walks the tree and replaces the OnTouchListener of every view that is not an
    // EditText, including containers. Returning false leaves the touch unconsumed, so normal
    // handling continues.
    if (view !is EditText) {
        view.setOnTouchListener { _, _ ->
            iterateChildrenForHideKeyboard(this, view)
            false
        }
    }
    if (view is ViewGroup) {
        view.children.forEach { innerView -> hideKeyboardWhenTapOutside(innerView) }
    }
}

private fun iterateChildrenForHideKeyboard(context: Context, view: View?) {
    if (view is ViewGroup) {
        // Depth-first search: each EditText found triggers its own posted hideKeyboard, which also
        // clears that field's focus.
        view.children.forEach { innerView ->
            iterateChildrenForHideKeyboard(context, innerView)
            if (innerView is EditText) {
                context.hideKeyboard(innerView)
            }
        }
    }
}

/**
 * Uses the decor view token of whatever getActivity() yields; when it yields null, a null token is
 * passed.
 */
fun Context.closeKeyboard() {
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(getActivity()?.window?.decorView?.windowToken, 0)
}

// endregion Keyboard handling

// region Advanced

fun Context.getBitmapFromUri(
    uri: Uri, width: Int? = null, height: Int? = null
): Bitmap? {
    // get() blocks the calling thread until Glide finishes and rethrows load failures. Both width
    // and height must be given for a sized request; otherwise the default submit size is used. An
    // invalid context returns null without loading.
    if (isValid()) {
        val glideRequest = Glide.with(this).asBitmap().load(uri)
        return if (width != null && height != null) {
            glideRequest.submit(width, height).get()
        } else {
            glideRequest.submit().get()
        }
    }
    return null
}

fun Context.loadUriInBitmap(
    uri: Uri,
    onResourceReady: ((Bitmap) -> Unit)? = null,
    onLoadCleared: (() -> Unit)? = null,
    onLoadFailed: (() -> Unit)? = null,
    options: RequestOptions? = null
) {
    // For an invalid context nothing is loaded and no callback fires. Without options, default
    // RequestOptions apply.
    if (isValid()) {
        Glide.with(this).asBitmap().load(uri).apply(options ?: RequestOptions())
            .into(object : CustomTarget<Bitmap>() {
                // Each override forwards to its optional lambda, so a null lambda quietly ignores
                // that event.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onResourceReady?.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    onLoadCleared?.invoke()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFailed?.invoke()
                }
            })
    }
}

// endregion Advanced

// region Alert dialog

fun Context.buildAlertDialog(
    title: Int? = null,
    message: Int? = null,
    items: AlertDialogItems? = null,
    isCancelable: Boolean = true,
    negativeButton: AlertDialogButtonBase? = null,
    positiveButton: AlertDialogButtonBase? = null,
    neutralButton: AlertDialogButtonBase? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null
) = buildAlertDialog(
    title?.let { this.getString(it) },
    message?.let { this.getString(it) },
    items,
    isCancelable,
    negativeButton,
    positiveButton,
    neutralButton,
    onCancelListener
)

/**
 * Returns the Builder without showing it. Null title, message or items are left unset. Buttons are
 * set only for the AlertDialogButton and AlertDialogButtonWithString subtypes; any other subtype
 * falls through the when and adds nothing.
 */
fun Context.buildAlertDialog(
    titleString: String? = null,
    messageString: String? = null,
    items: AlertDialogItems? = null,
    isCancelable: Boolean = true,
    negativeButton: AlertDialogButtonBase? = null,
    positiveButton: AlertDialogButtonBase? = null,
    neutralButton: AlertDialogButtonBase? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null
) = AlertDialog.Builder(this).apply {
    titleString?.let { setTitle(it) }
    messageString?.let { setMessage(it) }
    items?.let { setItems(it.items.toTypedArray(), it.onItemSelectedListener) }
    setCancelable(isCancelable)
    negativeButton?.let {
        when (negativeButton) {
            is AlertDialogButton -> setNegativeButton(
                negativeButton.titleText, negativeButton.listener
            )
            is AlertDialogButtonWithString -> setNegativeButton(
                negativeButton.titleText, negativeButton.listener
            )
        }
    }
    positiveButton?.let {
        when (positiveButton) {
            is AlertDialogButton -> setPositiveButton(
                positiveButton.titleText, positiveButton.listener
            )
            is AlertDialogButtonWithString -> setPositiveButton(
                positiveButton.titleText, positiveButton.listener
            )
        }
    }
    neutralButton?.let {
        when (neutralButton) {
            is AlertDialogButton -> setNeutralButton(
                neutralButton.titleText, neutralButton.listener
            )
            is AlertDialogButtonWithString -> setNeutralButton(
                neutralButton.titleText, neutralButton.listener
            )
        }
    }
    // Set even when null, which leaves the builder with no cancel listener.
    setOnCancelListener(onCancelListener)
}

fun Context.showAlertDialog(
    titleString: String? = null,
    messageString: String? = null,
    items: AlertDialogItems? = null,
    isCancelable: Boolean = true,
    negativeButton: AlertDialogButtonBase? = null,
    positiveButton: AlertDialogButtonBase? = null,
    neutralButton: AlertDialogButtonBase? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null,
    customTitle: Boolean = true,
    messageLineSpacing: Float? = 6f
) {
    // Nothing is built or shown for an invalid context, such as a finishing Activity.
    if (isValid()) {
        val builder = buildAlertDialog(
            titleString,
            messageString,
            items,
            isCancelable,
            negativeButton,
            positiveButton,
            neutralButton,
            onCancelListener
        )
        if (customTitle) {
            val inflater = LayoutInflater.from(this)
            // When customTitle is true, customTitle receives the inflater, layout, text view id
            // and title text, with "" for a null title.
            builder.customTitle(
                inflater, R.layout.view_alert_title, R.id.title, titleString ?: ""
            )
        }
        if (messageLineSpacing == null) {
            builder.show()
        } else {
            val dialog = builder.show()
            // customMessage runs on the dialog returned by show(), using the given spacing (6f by
            // default); a null spacing shows the dialog unchanged.
            dialog.customMessage(messageLineSpacing)
        }
    }
}

// endregion Alert dialog

// region startActivityForResultIntent

fun <I> Context.startActivityForResult(
    input: I,
    callback: ActivityResultLauncher<I>
) {
    // The receiver is not used; the input goes straight to the launcher, whose registered callback
    // gets the result.
    callback.launch(input)
}

// endregion
