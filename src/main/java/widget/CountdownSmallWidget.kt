/*
 * Builds the small widget's views: the base title, date line and open-app click, plus a single
 * whole-day count. The count's pluralized label reads as days until or days since the wedding,
 * depending on whether the stored date has passed. Signed-out users see the placeholder with the
 * until label at quantity 0.
 */
package widget

import android.content.Context
import android.widget.RemoteViews
import resources.Ids
import resources.Layouts
import resources.Plurals
import resources.Strings
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

/**
 * Small countdown widget.
 *
 * Flow summary:
 * - Read auth + wedding date from shared preferences.
 * - Build base layout/header and apply countdown-day logic.
 * - Keep the last built views.
 */
class CountdownSmallWidget : BaseCountdownWidget() {

    companion object

    private var lastViews: RemoteViews? = null

    /**
     * Request code of this flavor's open-app PendingIntent, kept apart from the medium flavor's
     * code.
     */
    private val widgetCode = 72001
    private val extraKey = "INTENT_EXTRA_OPEN_APP_FROM_WIDGET_SMALL"
    private val layoutId = Layouts.countdownSmall
    private val widgetClass = CountdownSmallWidget::class.java
    private val analyticsEvent = "ga_trackEventAll('Widget', 'a-click', 'd-mobile_app+s-widget_countdown_small+i-set+native', 0, 1);"
    private val titleRes = Strings.smallMarriedTitle

    override fun buildViews(context: Context, appWidgetId: Int): RemoteViews {
        val isAuthenticated = isAuthenticated()
        val weddingSeconds = getWeddingDateSeconds()
        val isWeddingPassed = isWeddingPassed(weddingSeconds)
        val views = buildRemoteViews(context, isAuthenticated, isWeddingPassed, weddingSeconds).apply {
            bindDaysCount(context, isAuthenticated, isWeddingPassed, weddingSeconds)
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

    fun RemoteViews.bindDaysCount(
        context: Context,
        isAuthenticated: Boolean,
        isWeddingPassed: Boolean,
        weddingDateInSeconds: Long
    ) {
        val daysCount =
            when {
                // Wedding millis minus now is converted to whole days, truncating toward zero, and
                // then made absolute so past dates count up. For example, 36 hours ahead gives 1,
                // and 36 hours ago gives -1, which is shown as 1.
                isAuthenticated -> TimeUnit.DAYS
                    .convert(TimeUnit.SECONDS.toMillis(weddingDateInSeconds) - Date().time, TimeUnit.MILLISECONDS)
                    .toInt()
                    .absoluteValue
                    .also { days ->
                        setDaysText(context, isWeddingPassed, days)
                    }

                else -> {
                    setDaysText(context, isWeddingPassed, null)
                    // daysCount holds either an Int or this placeholder string, so toString below
                    // covers both branches.
                    placeholder
                }
            }
        setTextViewText(Ids.daysValue, makeBold(daysCount.toString()))
    }

    fun RemoteViews.setDaysText(context: Context, isWeddingPassed: Boolean, days: Int?) {
        val daysText = when {
            // A null count only comes from the signed-out branch, which uses the until form with
            // quantity 0.
            days == null -> context.resources.getQuantityString(Plurals.daysUntilWedding, 0, 0)
            // For a passed wedding, days counts the time since the date.
            isWeddingPassed -> context.resources.getQuantityString(Plurals.daysSinceWedding, days, days)
            else -> context.resources.getQuantityString(Plurals.daysUntilWedding, days, days)
        }
        setTextViewText(Ids.daysLabel, daysText)
    }

}
