/*
 * Shared behaviour for screens that host a bottom alert in a FrameLayout container. showAlert asks
 * the AlertStateStore whether the type may appear, dismisses any current alert, and builds a new
 * one through the NotificationHelper with a listener that records clicks in the store. hideAlert,
 * resetAlert and showIfEligible then act on the held alert property.
 */
package app.alert

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import app.notification.NotificationHelper
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

interface AlertHost {
    fun dismissAlert()

    var alert: BottomAlertView?

    fun getContainer(): FrameLayout
    fun getAlertStore(): AlertStateStore
    val analyticsUtils: AnalyticsUtils
    fun clearAlertState()
    fun notificationHelper(): NotificationHelper

    fun hideAlert() {
        alert?.let { alert ->
            getContainer().gone()
            alert.hide()
        }
    }

    fun resetAlert() {
        getContainer().removeAllViews()
        alert?.hide()
    }

    /**
     * Shows the held alert again only while the store still allows its type; with no alert nothing
     * happens.
     */
    fun showIfEligible() {
        alert?.let { alert ->
            if (getAlertStore().shouldShow(alert.type)) {
                getContainer().visible()
                alert.show()
            }
        }
    }

    fun showAlert(
        @LayoutRes layoutResId: Int?,
        text: String?,
        heightPx: Int,
        linkUrl: String?,
        imageUrl: String?,
        type: String?,
        openUrl: (url: String) -> Unit
    ) {
        // type, text and linkUrl must be non-null here; the !! operators throw otherwise.
        if (getAlertStore().shouldShow(type!!)) {
            dismissAlert()
            getContainer().visible()
            alert = notificationHelper().createAlert(getContainer(), layoutResId, text!!,
                heightPx, linkUrl!!, imageUrl, type, listener = object : BottomAlertView.Listener {

                    override fun onLinkClicked(url: String) {
                        // Only the linkAccounts type sends a tracking event, and it does so even
                        // when the URL is empty.
                        if (TextUtils.equals("linkAccounts", type)) {
                            analyticsUtils.trackInWebView(
                                "ga_trackEventAll('HomeTools', " +
                                        "'a-click', 'd-mobile_app+s-home_tools" +
                                                "+o-notifications_bar+dt-link_partner" +
                                                "+native', 0, 1);"
                            )
                        }
                        // An empty URL leaves the state untouched, so the click is not recorded
                        // and no page opens.
                        if (!TextUtils.isEmpty(url)) {
                            clearAlertState()
                            getAlertStore().markClicked(type)
                            openUrl.invoke(url)
                        }
                    }

                    override fun onCloseClicked() {
                        clearAlertState()
                        getAlertStore().markCloseClicked(type)
                    }
                }
            )
        }
    }

}
