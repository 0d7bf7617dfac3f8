package widget

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.RemoteViews
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import resources.Ids
import resources.Strings
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Shared homescreen widget behavior.
 *
 * Subclasses provide concrete IDs/layouts/analytics while this class centralizes common flows:
 * - Auth-aware text/link rendering.
 * - Wedding date validation.
 * - Destination activity deep-linking.
 * - Widget bookkeeping through [PreferencesProvider].
 */
abstract class BaseCountdownWidget : AppWidgetProvider(), KoinComponent {

    val analyticsUtils: AnalyticsUtils by inject()
    val destinationActivity: Class<out Activity> by inject(named("widgetDestinationActivity"))
    val preferences: PreferencesProvider by inject()

    val placeholder = "- -"

    abstract fun buildViews(context: Context, appWidgetId: Int): RemoteViews
    abstract fun getWidgetClass(): Class<*>
    abstract fun getExtraKey(): String
    abstract fun getLayoutId(): Int
    abstract fun getWidgetCode(): Int
    abstract fun getTitleRes(): Int
    abstract fun getAnalyticsEvent(): String


    companion object {

        /**
         * Builds an update broadcast intent carrying all ids of the given widget provider.
         */
        fun createUpdateIntent(context: Context, clazz: Class<*>): Intent {
            return Intent(context, clazz).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, clazz))
                )
            }
        }
    }

    /**
     * Clears persisted state when none of this widget's instances remain.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val remaining = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, getWidgetClass()))
        if (remaining.isEmpty()) {
            // Only the last instance of this provider clears the flag, so adding another instance
            // later re-sends the analytics event from onEnabled.
            setWidgetAdded(false)
        }
    }

    /**
     * Tracks the first activation once per widget flavor.
     */
    override fun onEnabled(context: Context) {
        // The flag lives in preferences and outlives the process, so the event fires once per
        // flavor until every instance is removed.
        if (isWidgetAdded().not()) {
            analyticsUtils.trackInWebView(getAnalyticsEvent())
            setWidgetAdded(true)
        }
    }

    /**
     * Standard update pipeline shared across widget flavors.
     *
     * For each instance of this widget provider:
     * - Build remote views.
     * - Push the composed views into the AppWidgetManager.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Broadcasts built with createUpdateIntent can carry ids of another provider; updating
        // only this provider's own ids keeps one flavor from drawing its layout into another's
        // host views.
        val ownIds = appWidgetIds.intersectWidgetIds(appWidgetManager, context)
        ownIds.forEach { id ->
            appWidgetManager.updateAppWidget(id, buildViews(context, id))
        }
    }

    /**
     * Creates the widget layout with its title, date line and open-app click.
     */
    fun buildRemoteViews(
        context: Context,
        isAuthenticated: Boolean,
        isWeddingPassed: Boolean,
        weddingDateInSeconds: Long
    ): RemoteViews {
        val views = RemoteViews(context.packageName, getLayoutId())
        views.setTitle(context, isAuthenticated, isWeddingPassed)
        views.setDateLine(context, isAuthenticated, isWeddingPassed, weddingDateInSeconds)
        views.setOpenAppClick(context)
        return views
    }

    /**
     * Opens the destination activity when the widget is tapped, flagging the launch with
     * this widget's [getExtraKey].
     */
    fun RemoteViews.setOpenAppClick(context: Context) {
        setOnClickPendingIntent(
            Ids.widgetContainer,
            PendingIntent.getActivity(
                context,
                getWidgetCode(),
                Intent(context, destinationActivity).apply {
                    action = Intent.ACTION_VIEW
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // Extras are not compared when PendingIntents are matched, which is why the
                    // distinct request code above is what keeps each flavor's key separate.
                    putExtra(getExtraKey(), true)
                    // CLEAR_TASK together with NEW_TASK drops whatever task the destination
                    // activity already has, so a tap always starts from a fresh task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                },
                PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    fun RemoteViews.setTitle(context: Context, isAuthenticated: Boolean, isWeddingPassed: Boolean) {
        val title =
            when {
                // The flavor title shows only once the signed-in user's date is in the past; every
                // other case uses the default title.
                isAuthenticated and isWeddingPassed -> context.getString(getTitleRes())
                else -> context.getString(Strings.defaultTitle)
            }
        setTextViewText(Ids.title, makeBold(title))
    }

    fun RemoteViews.setDateLine(context: Context, isAuthenticated: Boolean, isWeddingPassed: Boolean, weddingDateInSeconds: Long) {
        when {
            // After the wedding the date line is hidden for signed-in users; signed-out users
            // always get the underlined prompt.
            isWeddingPassed and isAuthenticated -> setViewVisibility(Ids.dateLine, View.GONE)
            else -> {
                setViewVisibility(Ids.dateLine, View.VISIBLE)
                val text =
                    when {
                        // The stored value is in seconds, so it is scaled to milliseconds before
                        // it is formatted in the device locale's medium style.
                        isAuthenticated -> DateFormat.getDateInstance(DateFormat.MEDIUM)
                            .format(Date(TimeUnit.SECONDS.toMillis(weddingDateInSeconds)))
                        else -> SpannableStringBuilder(context.getString(Strings.dateLinePrompt)).apply {
                            setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                setTextViewText(Ids.dateLine, text)
            }
        }
    }

    /**
     * Produces a bold [SpannableStringBuilder] for widget text.
     */
    fun makeBold(content: String): SpannableStringBuilder {
        return SpannableStringBuilder(content).apply {
            // The span covers the whole text; INCLUSIVE_EXCLUSIVE only matters if text is inserted
            // later, which does not happen here.
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Keeps only the ids that belong to this widget provider.
     */
    fun IntArray.intersectWidgetIds(appWidgetManager: AppWidgetManager, context: Context): Set<Int> {
        val ownIds = appWidgetManager.getAppWidgetIds(ComponentName(context, getWidgetClass()))
        // The result is a Set, so duplicate ids in the broadcast are updated only once.
        return intersect(ownIds.toSet())
    }

    /**
     * Reads stored wedding date seconds from the core preference store.
     */
    fun getWeddingDateSeconds(): Long {
        // The value is read as epoch seconds; every caller compares or converts it as seconds.
        return preferences.getLong("UserInfo", "user_wedding_date")
    }

    /**
     * Reads the authentication flag from the user preferences.
     */
    fun isAuthenticated(): Boolean {
        return preferences.getBoolean("UserInfo", "user_auth", false)
    }

    /**
     * Determines if wedding [date] is already in the past relative to device clock.
     */
    fun isWeddingPassed(date: Long): Boolean {
        // A date equal to the current second already counts as passed, and the result follows the
        // device clock.
        return date <= TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
    }

    fun isWidgetAdded(): Boolean {
        // The key is built from the simple class name, so renaming a subclass resets its added
        // flag.
        return preferences.getBoolean("WidgetAdded", getWidgetClass().simpleName + "_isAdded", false)
    }

    fun setWidgetAdded(isAdded: Boolean) {
        preferences.putBoolean("WidgetAdded", getWidgetClass().simpleName + "_isAdded", isAdded)
    }

}
