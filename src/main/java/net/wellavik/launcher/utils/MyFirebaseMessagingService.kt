/*
 * Turns incoming push messages into launcher notifications and badge updates, and passes new push
 * tokens on. A process lifecycle observer keeps a foreground flag, and onMessageReceived uses it
 * to decide whether to show anything. Payload keys are read through a map that returns empty
 * strings for missing keys. From there a message takes one of three routes: a heartbeat call, a
 * notification with an avatar loaded by Glide, or a plain notification. Both notification routes
 * end in showNotification and buildNotification.
 */
package net.wellavik.launcher.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.gesture.DrawableIds
import app.notifications.FirebaseTokenManager
import app.resources.LinkType
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bravatec.android.lib.android.extensions.areNotificationsEnabled
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.isValid
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import heartbeat.HeartbeatService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.leolin.shortcutbadger.ShortcutBadger
import net.wellavik.launcher.presentation.screens.main.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.ColorResIds
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService(), KoinComponent, LifecycleObserver {

    private val logTag = "PUSH_NOTIFICATIONS"
    private val tokenService: FirebaseTokenManager by inject()
    private val heartbeatService: HeartbeatService by inject()
    private val pushService: WebNavigationUtils by inject()
    private val preferencesProvider: PreferencesProvider by inject()

    /**
     * Set only by the process lifecycle callbacks below. While the app is visible, no notification
     * is posted, though lead messages still update the badge and resolve their URL.
     */
    private var isInForeground = false

    /**
     * The observer must be registered here and removed in onDestroy, or the service would stay
     * attached to the process lifecycle after it is destroyed.
     */
    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegroundStart() {
        isInForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onForegroundStop() {
        isInForeground = false
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val inData: Map<String, String> = remoteMessage.data
        // Uninstall-tracking pushes are dropped before any other handling, so they never touch the
        // badge, the URL or notifications.
        if (inData.containsKey("af-uinstall-tracking")) return

        // A non-empty "I" value sends the message down the lead route. A missing or empty one
        // falls through to the default route.
        val intentType = if (inData.containsKey("I")) inData.getValue("I") else null

        // Missing keys read as empty strings
        val data = inData.withDefault { "" }
        if (hasLeadId(intentType)) {
            onMessageReceivedLead(data)
        } else {
            if (!isInForeground) onMessageReceivedDefault(data)
        }
    }

    private fun hasLeadId(idLead: String?): Boolean {
        return idLead != null && !TextUtils.isEmpty(idLead)
    }

    /**
     * Updates the badge first and starts URL resolution in the background without waiting for it.
     * It then shows the same notification a default message would get, but only when the app is
     * not in the foreground.
     */
    private fun onMessageReceivedLead(data: Map<String, String>?) {
        val url: String? = data?.getValue("U")
        applyBadgeCount(data)
        CoroutineScope(Dispatchers.Default).launch {
            pushService.resolveFinalUrl(context = this@MyFirebaseMessagingService, urlString = url)
        }
        if (!isInForeground) onMessageReceivedDefault(data)
    }

    /**
     * A missing "Badge" key reads as "", and toInt then throws; a non-numeric value throws as
     * well. The exception is swallowed, so the badge stays as it was.
     */
    private fun applyBadgeCount(data: Map<String, String>?) {
        try {
            val badgeCount: String? = data?.getValue("Badge")
            if (badgeCount != null) updateBadge(badgeCount.toInt())
        } catch (ignored: Exception) {
        }
    }

    /**
     * A count of 1 or more is shown on the icon. A count of 0 or less, e.g. "Badge" = "0", clears
     * the badge instead.
     */
    private fun updateBadge(counter: Int) {
        if (applicationContext != null) {
            if (counter > 0) {
                ShortcutBadger.applyCount(applicationContext, counter)
            } else {
                ShortcutBadger.removeCount(applicationContext)
            }
        }
    }

    /**
     * The title is not checked, so a push carrying only a title counts as empty and shows nothing.
     */
    private fun isEmptyPayload(
        message: String?,
        urlHideBar: String?,
        avatar: String?,
        sp: String?
    ): Boolean {
        return (message.isNullOrEmpty()
            && urlHideBar.isNullOrEmpty()
            && avatar.isNullOrEmpty()
            && sp.isNullOrEmpty())
    }

    private fun onMessageReceivedDefault(data: Map<String, String>?) {
        Timber.tag("DEVICE_TOKEN").d("onMessageReceived")

        val title: String? = data?.getValue("title")
        val message: String? = data?.getValue("message")
        val urlHideBar: String? = data?.getValue("U")
        val avatar: String? = data?.getValue("A")
        val sp: String? = data?.getValue("SP")
        // toBoolean is true only for "true" in any letter case. So "SP" = "yes" or "false" gives
        // false and leads to a notification, while an empty "SP" gives null and also leads to a
        // notification.
        val spFlag: Boolean? = if (!sp.isNullOrEmpty()) sp.toBoolean() else null

        // Missing keys read as empty strings, so a payload with none of these keys (or only
        // empty values) returns here without a notification.
        if (isEmptyPayload(message, urlHideBar, avatar, sp)) return
        Timber.tag(logTag).d("Title: $title")
        Timber.tag(logTag).d("Message: $message")
        Timber.tag(logTag).d("UrlHideBar: $urlHideBar")
        Timber.tag(logTag).d("Avatar: $avatar")

        val isSilentNotification: String? = data?.getValue("af-uinstall-tracking")
        if (isSilentNotification != null && isSilentNotification.compareTo("true") == 0) return
        // A true SP flag means a heartbeat-only push: no notification is posted. With no stored
        // token, nothing happens at all.
        if (spFlag == true) {
            val token: String? = preferencesProvider.getString(key = "sharedPreferencesToken")
            if (token != null) {
                // The heartbeat runs in a coroutine that is not tied to the service's lifetime. A
                // failure is only logged and is not retried.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        heartbeatService.getHeartbeat().sendHeartbeat(token, "8.24.2")
                        Timber.tag(logTag).d("success heartbeat")
                    } catch (t: Throwable) {
                        Timber.tag(logTag).d("failure heartbeat")
                    }
                }
            }
        } else {
            if (avatar != null && avatar.isNotEmpty()) {
                // Either callback ends in a notification. A failed avatar load still posts one,
                // just without a large icon.
                val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        this@MyFirebaseMessagingService.showNotification(title, message, urlHideBar, null)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        this@MyFirebaseMessagingService.showNotification(title, message, urlHideBar, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // EMPTY-CASES
                    }
                }
                // Glide requires into() to be called on the main thread, while messages arrive on
                // a background thread. The load is therefore posted to the main looper, and the
                // context is checked again at that point.
                Handler(applicationContext.mainLooper).post {
                    if (applicationContext.isValid() && !avatar.isNullOrEmpty()) {
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(avatar)
                            .placeholder(DrawableIds.PLACEHOLDER)
                            .into(target)
                    }
                }
            } else {
                showNotification(title, message, urlHideBar, null)
            }
        }
    }

    private fun showNotification(title: String?, message: String?, url: String?, bitmap: Bitmap?) {
        // When the user has turned notifications off for the app, the message is dropped with
        // nothing logged.
        if (areNotificationsEnabled()) {
            val manager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification: Notification = buildNotification(title, message, url, bitmap)

            // Channels exist only from Android O on. Calling createNotificationChannel again with
            // the same id does not create a second channel, so it is safe to call on every push.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    NotificationIds.channelId(),
                    NotificationIds.channelName(),
                    NotificationManager.IMPORTANCE_HIGH,
                )
                manager.createNotificationChannel(channel)
            }
            // Each notification takes a new id from NotificationIds.notificationId(), so a new push
            // does not replace the previous one.
            manager.notify(NotificationIds.notificationId(), notification)
        }
    }

    private fun buildNotification(
        title: String?,
        message: String?,
        url: String?,
        bitmap: Bitmap?
    ): Notification {
        // Without a URL, the notification has no content intent. Tapping it only dismisses it,
        // because of auto-cancel.
        val pendingIntent: PendingIntent? = if (!url.isNullOrEmpty()) {
            createPendingIntent(url)
        } else {
            null
        }
        // BigTextStyle lets a long message expand in full. The plain content text set below is
        // what shows while the notification is collapsed.
        val builder = NotificationCompat.Builder(applicationContext, NotificationIds.channelId())
            .setSmallIcon(LinkType.icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setColor(applicationContext.color(ColorResIds.notificationColor))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_VIBRATE)

        if (pendingIntent != null) builder.setContentIntent(pendingIntent)
        if (!TextUtils.isEmpty(title)) builder.setContentTitle(title)
        if (!TextUtils.isEmpty(message)) builder.setContentText(message)
        if (bitmap != null) builder.setLargeIcon(bitmap)
        return builder.build()
    }

    private fun createPendingIntent(url: String?): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP means that if MainActivity is already on top, it receives the URL through
        // onNewIntent instead of a new instance being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        intent.putExtra("URL", url)

        // The mutability flag must be given explicitly on newer Android versions, and IMMUTABLE
        // keeps the "URL" extra from being changed by the receiver.
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        // Each intent takes a new request code, so a later push's intent does not stand for this
        // one's; with ONE_SHOT each notification's intent fires at most once.
        return PendingIntent.getActivity(this, NotificationIds.notificationId(), intent, flags)
    }

    override fun onNewToken(token: String) {
        // Empty tokens are ignored. A valid token goes both to AppsFlyer uninstall tracking and to
        // the token manager along with the heartbeat client.
        if (!TextUtils.isEmpty(token)) {
            Timber.tag("DEVICE_TOKEN").d("Calling handleToken from onNewToken")
            AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
            tokenService.handleToken(token, heartbeatService.getHeartbeat())
        }
    }
}
