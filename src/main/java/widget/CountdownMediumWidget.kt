/*
 * Builds the medium widget's views from the stored sign-in flag and wedding date. The base class
 * draws the title, date line and open-app click, and this class adds months, days and hours values
 * with plural labels. It also binds the background image, which Glide loads asynchronously into a
 * WidgetImageTarget. That target hides the edit-photo button once a user photo is loaded, while
 * the placeholder path shows the button, which opens the app for profile editing.
 */
package widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition
import com.bravatec.android.lib.android.extensions.isValid
import resources.Dimens
import resources.Drawables
import resources.Ids
import resources.Layouts
import resources.Plurals
import resources.Strings
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Medium countdown widget showing months, days and hours next to a photo.
 *
 * Flow summary:
 * - Resolve auth + wedding date.
 * - Build remote views from shared base and widget-specific countdown/image rules.
 * - Keep the last built views.
 */
class CountdownMediumWidget : BaseCountdownWidget() {

    companion object

    private var lastViews: RemoteViews? = null

    /**
     * Request code of the open-app PendingIntent. It differs from the small flavor's code, so each
     * flavor keeps its own PendingIntent for the same destination activity.
     */
    private val widgetCode = 72002
    /**
     * Put into the open-app intent as a true boolean extra, which marks launches from this flavor.
     */
    private val extraKey = "INTENT_EXTRA_OPEN_APP_FROM_WIDGET_MEDIUM"
    private val layoutId = Layouts.countdownMedium
    private val widgetClass = CountdownMediumWidget::class.java
    /**
     * Sent through trackInWebView by the base onEnabled, only while this class's stored added flag
     * is false.
     */
    private val analyticsEvent = "ga_trackEventAll('Widget', 'a-click', 'd-mobile_app+s-widget_countdown_medium+i-set+native', 0, 1);"
    private val titleRes = Strings.mediumMarriedTitle

    /**
     * The base views come first, and then the countdown and background are applied to the same
     * object. The photo loads asynchronously, so onUpdate pushes these views before the bitmap
     * arrives, and the Glide target pushes them again once it is ready.
     */
    override fun buildViews(context: Context, appWidgetId: Int): RemoteViews {
        val isAuthenticated = isAuthenticated()
        val weddingSeconds = getWeddingDateSeconds()
        val isWeddingPassed = isWeddingPassed(weddingSeconds)
        val views = buildRemoteViews(context, isAuthenticated, isWeddingPassed, weddingSeconds).apply {
            updateCountdownText(context, isAuthenticated, weddingSeconds)
            bindBackground(context, appWidgetId, isAuthenticated)
        }
        lastViews = views
        return views
    }

    override fun getWidgetClass(): Class<*> {
        return widgetClass
    }

    override fun getExtraKey(): String {
        return extraKey
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getWidgetCode(): Int {
        return widgetCode
    }

    override fun getTitleRes(): Int {
        return titleRes
    }

    override fun getAnalyticsEvent(): String {
        return analyticsEvent
    }

    fun getUserPhoto(): String? {
        return preferences.getString("UserInfo", "user_background_photo")
    }

    /**
     * Splits the time between today and the wedding into months (30-day blocks), days and hours.
     */
    fun RemoteViews.updateCountdownText(
        context: Context,
        isAuthenticated: Boolean,
        weddingDateSeconds: Long
    ) {
        // Example: a wedding 45 days and 5 hours away gives days 45, months 1, leftDays 15 and
        // leftHours 5, which are shown as 1, 15 and 05. Swapping earlier and later keeps the
        // difference non-negative, so a past date splits the same way.
        val weddingDate = Calendar.getInstance().apply {
            timeInMillis = TimeUnit.SECONDS.toMillis(weddingDateSeconds)
        }
        val today = Calendar.getInstance()
        val earlierDate = if (today.before(weddingDate)) today else weddingDate
        val laterDate = if (today.before(weddingDate).not()) today else weddingDate

        val timeDiffMillis = laterDate.timeInMillis - earlierDate.timeInMillis

        val days = TimeUnit.MILLISECONDS.toDays(timeDiffMillis).toInt()
        val months = days / 30
        val leftDays = days % 30
        // Total hours modulo 24 keeps only the hours beyond the whole days, in the range 0 to 23.
        val leftHours = (TimeUnit.MILLISECONDS.toHours(timeDiffMillis) % TimeUnit.DAYS.toHours(1)).toInt()

        val monthsText = if (isAuthenticated) months.toString() else placeholder
        val daysText = if (isAuthenticated) leftDays.toString() else placeholder
        val hoursText = if (isAuthenticated) leftHours.formatTwoDigits() else placeholder

        setTextViewText(Ids.monthsValue, makeBold(monthsText))
        setTextViewText(Ids.daysValue, makeBold(daysText))
        setTextViewText(Ids.hoursValue, makeBold(hoursText))
        setCountdownLabels(context, months, leftDays, leftHours)
    }

    fun RemoteViews.bindBackground(context: Context, appWidgetId: Int, isAuth: Boolean) {
        when {
            isAuth -> {
                // The let block returns Unit, which is non-null, so the run branch runs only when
                // the stored photo is null or empty.
                getUserPhoto()?.takeIf { it.isNotEmpty() }?.let { photo ->
                    loadUserPhoto(context, photo, appWidgetId)
                } ?: run {
                    loadPhoto(context, appWidgetId = appWidgetId)
                    // The edit button is shown only for signed-in users without a photo; loading the
                    // placeholder keeps it.
                    setEditProfileClick(context)
                }
            }

            else -> {
                loadPhoto(context, appWidgetId = appWidgetId)
                setViewVisibility(Ids.editPhotoButton, View.GONE)
            }
        }
    }

    /**
     * Shows the edit-photo button and opens the app with the edit-profile extra when it is tapped.
     */
    fun RemoteViews.setEditProfileClick(context: Context) {
        setViewVisibility(Ids.editPhotoButton, View.VISIBLE)
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent on
        // each bind. Because this code differs from widgetCode, the open-app PendingIntent stays
        // separate.
        setOnClickPendingIntent(
            Ids.editPhotoButton,
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, destinationActivity).apply {
                    putExtra("INTENT_EXTRA_OPEN_EDIT_PROFILE_FROM_WIDGET", true)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        )
    }

    /**
     * Pads single digits with a leading zero, so 5 becomes 05 while 12 stays 12. Negative values
     * are left as they are.
     */
    fun Int.formatTwoDigits(): String {
        return when (this) {
            in 0..<10 -> "0$this"
            else -> this.toString()
        }
    }

    /**
     * Passing the photo string as authImage makes the target hide the edit button on success. An
     * exception thrown while starting the load falls back to the placeholder with the edit button
     * shown.
     */
    fun RemoteViews.loadUserPhoto(context: Context, image: String, appWidgetId: Int) {
        try {
            loadPhotoInto(context, appWidgetId, image, Drawables.photoPlaceholder)
        } catch (throwable: Throwable) {
            loadPhoto(context, appWidgetId = appWidgetId)
            setEditProfileClick(context)
        }
    }

    fun RemoteViews.loadPhotoInto(
        context: Context,
        appWidgetId: Int,
        authImage: String?,
        nonAuthImage: Int?
    ) {
        // When isValid returns false for the application context, no load starts and the image
        // view keeps its current content.
        if (context.applicationContext.isValid()) {
            // The bitmap is fitted to a px-by-px square and center-cropped. It then gets rounded
            // corners on the top-right and bottom-right only, following GranularRoundedCorners'
            // order of top-left, top-right, bottom-right, bottom-left.
            val px = context.resources.getDimensionPixelSize(Dimens.imageSize)
            val cornerRadius = context.resources.getDimension(Dimens.imageCornerRadius)
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(authImage ?: nonAuthImage)
                .placeholder(Drawables.photoPlaceholder)
                .error(Drawables.photoPlaceholder)
                .transform(CenterCrop(), GranularRoundedCorners(0f, cornerRadius, cornerRadius, 0f))
                .override(px, px)
                .dontAnimate()
                .into(
                    WidgetImageTarget(
                        this,
                        context.applicationContext,
                        Ids.backgroundImage,
                        intArrayOf(appWidgetId),
                        hidesEditButton = authImage != null
                    )
                )
        }
    }

    /**
     * Sets the plural labels next to each countdown value.
     */
    fun RemoteViews.setCountdownLabels(
        context: Context,
        monthsValue: Int?,
        daysValue: Int?,
        hoursValue: Int?
    ) {
        // Each label is pluralized by its computed value, which is also the format argument; for
        // example, months 1 selects the one form. The null fallback uses quantity 0, but
        // updateCountdownText always passes non-null numbers.
        setTextViewText(Ids.monthsLabel, monthsValue?.let { context.resources.getQuantityString(Plurals.months, it, it) } ?: context.resources.getQuantityString(Plurals.months, 0, 0))
        setTextViewText(Ids.daysLabel, daysValue?.let { context.resources.getQuantityString(Plurals.days, it, it) } ?: context.resources.getQuantityString(Plurals.days, 0, 0))
        setTextViewText(Ids.hoursLabel, hoursValue?.let { context.resources.getQuantityString(Plurals.hours, it, it) } ?: context.resources.getQuantityString(Plurals.hours, 0, 0))
    }

    /**
     * Passes no user image, so the target never hides the edit button. Any exception thrown while
     * starting the load is swallowed.
     */
    fun RemoteViews.loadPhoto(context: Context, appWidgetId: Int) {
        try {
            loadPhotoInto(context, appWidgetId, null, Drawables.photoPlaceholder)
        } catch (_: Throwable) {
            // Nothing to update if loading fails.
        }
    }

    /**
     * [AppWidgetTarget] that hides the edit-photo button once the user's photo is loaded; the
     * placeholder keeps it.
     */
    class WidgetImageTarget(
        private val views: RemoteViews,
        context: Context,
        imageViewId: Int,
        widgetIds: IntArray,
        private val hidesEditButton: Boolean
    ) : AppWidgetTarget(context, imageViewId, views, *widgetIds) {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // This change happens before the superclass pushes the views, so it reaches the host
            // together with the image.
            if (hidesEditButton) {
                views.setViewVisibility(Ids.editPhotoButton, View.GONE)
            }
            super.onResourceReady(resource, transition)
        }
    }
}
