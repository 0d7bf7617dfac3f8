package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.Navigation
import androidx.navigation.Navigator

import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.classes.SnackbarAction

import java.io.File

/**
 * Custom Snackbar shown on the activity's content view
 * It will return null if the `android.R.id.content` is null
 */
fun Activity.customSnackbar(
    title: String,
    textColorResId: Int? = null,
    colorResId: Int? = null,
    action: SnackbarAction? = null,
    leftIcon: Int? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
) = this.window?.decorView?.findViewById<View>(android.R.id.content)
    ?.customSnackbar(title, textColorResId, colorResId, action, leftIcon, callback, duration)

/**
 * Sets the status bar to dark color
 */
fun Activity.darkStatusBar() {
    // The extension property is read once, so the same window object is used for both the colour
    // and the insets controller.
    val window = window

    window.statusBarColor = color(android.R.color.black)
    // A black bar needs light icons, so the light appearance flag is turned off.
    WindowInsetsControllerCompat(window, window.decorView)
        .isAppearanceLightStatusBars = false
}

/**
 * Prints the error and returns null on failure
 */
fun <T : Navigator<*>> Activity.getNavigator(@IdRes containerId: Int, type: Class<T>): T? = runCatching {
    Navigation.findNavController(this, containerId).navigatorProvider.getNavigator(type)
}.onFailure { it.printStackTrace() }.getOrNull()

/**
 * Returns [T] with the specified [key] or null if it doesn't exists
 */
fun <T : Parcelable> Activity.getParcelableExtra(key: String, type: Class<T>) = intent?.extras?.let {
    // The typed getParcelable overload exists only from API 33; older versions fall back to the
    // deprecated untyped call.
    if (isTiramisuOrGreater) {
        it.getParcelable(key, type)
    } else {
        @Suppress("DEPRECATION")
        it.getParcelable<T>(key)
    }
}

/**
 * @return the screen height, in pixels
 */
val Activity.screenHeight: Int
    get() {
        val displayMetrics = DisplayMetrics()
        // defaultDisplay metrics can leave out areas taken by system decorations, so the value may
        // be smaller than the physical screen.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

/**
 * @return the screen width, in pixels
 */
val Activity.screenWidth: Int
    get() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

/**
 * Hides the status bar regardless of the Android OS version
 */
fun Activity.hideStatusBar() {
    // WindowInsetsController exists only from API 30; older versions use the fullscreen window
    // flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.hide(WindowInsets.Type.statusBars())
    } else {
        @Suppress("DEPRECATION")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}

/**
 * Sets the status bar to light color
 */
fun Activity.lightStatusBar() {
    val window = window

    window.statusBarColor = color(android.R.color.white)
    // A white bar needs dark icons, so the light appearance flag is turned on.
    WindowInsetsControllerCompat(window, window.decorView)
        .isAppearanceLightStatusBars = true
}

/**Opens the [Settings.ACTION_APPLICATION_DETAILS_SETTINGS] */
fun Activity.openApplicationDetailsSettings() {
    val uri = Uri.fromParts("package", packageName, null)
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = uri
    }

    startActivity(intent)
}

/**Opens the [android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS] */
fun Activity.openNotificationsSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

        // Before API 26 the settings screen reads the package and uid from these literal extra
        // keys.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            putExtra("app_package", packageName)
            putExtra("app_uid", applicationInfo.uid)
        } else {
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    }
    startActivity(intent)
}

/**
 * Restarts the activity
 * @param withoutAnimation executes the restart transition without animation, true by default
 */
fun Activity.restart(withoutAnimation: Boolean = true) {
    // makeRestartActivityTask clears the task and relaunches the component as its root.
    val restartIntent = Intent.makeRestartActivityTask(intent?.component)
    if (withoutAnimation) {
        // The flag is added to the restart intent so the relaunch runs without animation.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }
    startActivity(restartIntent)
}

/**
 * Opens an intent to allow to share content
 * @param dialogTitle sets the title in the share dialog
 * @param textToShare Text to be shared
 * @param subject subject of the content
 * @param uriToShare uri of the content
 */
fun Activity.shareContent(
    dialogTitle: String,
    type: String,
    textToShare: String? = null,
    subject: String? = null,
    uriToShare: Uri? = null
) {

    val intent = Intent(Intent.ACTION_SEND).apply {
        // Text wins over the URI: when both are given, the stream is never attached.
        if (!textToShare.isNullOrEmpty()) {
            putExtra(Intent.EXTRA_TEXT, textToShare)
        } else if (uriToShare != null) {
            putExtra(Intent.EXTRA_STREAM, uriToShare)
        }
        // A null subject is still put as an extra.
        putExtra(Intent.EXTRA_SUBJECT, subject)
        setType(type)
    }

    startActivity(Intent.createChooser(intent, dialogTitle))
}

/**
 * Share file using an [Intent.ACTION_SEND]
 * @param authorities authority for the [FileProvider]
 * @param filePath absolute file path
 * @param contentType MIME type, optional
 */
fun Activity.shareFile(authorities: String, filePath: String, contentType: String? = null) {
    val uri = FileProvider.getUriForFile(this, authorities, File(filePath))
    ShareCompat.IntentBuilder(this).setStream(uri).intent.apply {
        // Setting data together with the read grant lets the receiving app open the content URI.
        data = uri
        contentType?.let { setType(it) }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }.also {
        // When no app can handle the intent, nothing happens and no error is raised.
        if (it.resolveActivity(packageManager) != null) {
            startActivity(it)
        }
    }
}

/**
 * Opens an intent specifying jgp when sharing the content
 * @param dialogTitle sets the title in the share dialog
 * @param uriToShare uri of the content
 */
fun Activity.shareImage(dialogTitle: String, uriToShare: Uri) =
    shareContent(dialogTitle = dialogTitle, type = "image/jpg", uriToShare = uriToShare)

/**
 * Opens an intent specifying plain text when sharing the content
 * @param dialogTitle sets the title in the share dialog
 * @param textToShare text to be shared
 */
fun Activity.shareText(dialogTitle: String, textToShare: String) =
    shareContent(dialogTitle = dialogTitle, type = "text/plain", textToShare = textToShare)

/**
 * Shows a snackbar using the activity's content view
 */
fun Activity.showSnackbar(
    @StringRes titleResId: Int,
    colorResId: Int? = null,
    action: SnackbarAction? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
) = getString(titleResId).let {
    // Nothing is shown when the content view is missing, because customSnackbar then returns null.
    this.customSnackbar(it, colorResId = colorResId, action = action, callback = callback, duration = duration)?.show()
}
