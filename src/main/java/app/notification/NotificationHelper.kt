package app.notification

import android.widget.FrameLayout
import app.alert.BottomAlertView

/**
 * Keeps whether a bottom alert is shown (one for the app) and builds the alert into its host's container.
 */
class NotificationHelper {

    var isAlertShown = false

    /** Builds the alert from the host's values, puts it in the container and slides it in. */
    fun createAlert(
        container: FrameLayout, layoutResId: Int?, text: String, heightPx: Int, linkUrl: String, imageUrl: String?,
        type: String, listener: BottomAlertView.Listener
    ): BottomAlertView = BottomAlertView.Builder(container.context).setLayoutResId(layoutResId).setText(text)
        .setHeightPx(heightPx).setLinkUrl(linkUrl).setImageUrl(imageUrl).setType(type).setListener(listener).build()
        .also { container.addView(it); it.show() }
}
