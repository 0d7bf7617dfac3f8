/*
 * Works out which of a top app bar and a bottom sheet bar are shown and locked while web pages
 * load, and applies that to the AppBarLayout and the CollapsibleSheet. The page callbacks,
 * setBarState and setBarsEnabled first write the two string fields visibility and lock, using URL
 * rules, the sheet's URL check or the fixed-bars flag. adjustLock can then widen the lock for
 * short content, and notifyNestedScrolling turns scrolling and dragging on or off from the lock.
 * applyVisibility or applyBarState then expands or collapses the bars. Every one of these entry
 * points except setBarsEnabled, which goes through setBarState, ends by passing this object to the
 * height helper, so the fields must be final before that call.
 */
package app.moremenu.view

import app.webview.CollapsibleSheet
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.design_system.extension.toPx
import java.net.MalformedURLException
import java.net.URL
import app.logging.AppLogger
import net.wellavik.launcher.utils.ResourceProvider
import urls.HideBarsUrlsProvider
import urls.UrlRules

internal class BarsManager(
    private val appBarLayout: AppBarLayout,
    private val density: Float,
    private val screenSize: Int,
    private val mPosition: Int,
    private val statusBarHeight: Int,
    private val webViewHeightHelper: ResourceProvider,
    private val hasFixedBars: Boolean,
    private val bottomBarInterface: CollapsibleSheet,
    private val urlsProvider: HideBarsUrlsProvider,
    private val scrollRange: () -> Int,
    private val urlState: () -> Int,
    private val setNestedScrollingEnabled: (Boolean) -> Unit,
) {

    /**
     * Held in pixels; computeScrollOffset divides it by density.
     */
    private var scrollOffset = 0

    /**
     * Both fields start empty, so every is*Allowed check is false until updateVisibilityForUrl or
     * setBarState fills them with one of "top", "bottom", "both" or "none", or with a rule's own
     * strings.
     */
    private var visibility = ""
    private var lock = ""

    /**
     * 56 dp in pixels, used as the height of both bars.
     */
    private val toolbarHeight: Float = 56.toPx().toFloat()

    fun getHideBarsUrls(): List<UrlRules.UrlRule> = urlsProvider.getHideBarsUrls()

    fun getLock(): String = lock

    fun getVisibility(): String = visibility

    fun getAvailableHeight(): Int {
        // When mPosition is not -1 the status bar is taken off, so a 2000 px screen with an 80 px
        // status bar gives 1920.
        val positionOffset = if (mPosition != -1) statusBarHeight else 0
        return screenSize - positionOffset
    }

    fun setScrollOffset(offset: Int) {
        scrollOffset = offset
    }

    fun computeScrollOffset(scrollPosition: Float): Int {
        // toolbarHeight is in pixels but the result is scaled to 56, so scrollPosition 0 gives 56
        // and scrollPosition equal to toolbarHeight gives 0. With the top bar not allowed, density
        // 2 and scrollOffset 100, it adds 50 + 56.
        val defaultOffset = ((1 - scrollPosition / toolbarHeight) * 56f).toInt()
        return if (!isTopBarAllowed()) {
            defaultOffset + ((this.scrollOffset / density).toInt() + 56)
        } else {
            defaultOffset
        }
    }

    fun updateDragCallback(enable: Boolean) {
        // Does nothing unless the bar sits in a CoordinatorLayout with an AppBarLayout.Behavior;
        // each call replaces the previous drag callback.
        val behavior = (appBarLayout.layoutParams as? androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)?.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return enable
                }
            })
        }
    }

    /**
     * The checks run in order: null URL, the sheet's own URLs, the first matching rule, then the
     * default. Only the first rule that matches counts, so the order of the list matters.
     */
    fun updateVisibilityForUrl(hideBarsUrls: List<UrlRules.UrlRule>, url: String?) {
        if (url == null) {
            visibility = "both"
            lock = if (hasFixedBars) "both" else "none"
            return
        }

        if (isInBottomBarUrl(url)) {
            visibility = "bottom"
            lock = if (hasFixedBars) "both" else "top"
            return
        }

        try {
            // Only the path is matched, so host and query are ignored. A malformed URL is logged
            // and falls through to the default below.
            val urlPath = URL(url).path
            for (rule in hideBarsUrls) {
                // This is a substring test, so a rule "/cart" also matches "/cart/items".
                if (urlPath.contains(rule.url)) {
                    visibility = rule.visibilityMode
                    lock = rule.lockMode
                    return
                }
            }
        } catch (e: MalformedURLException) {
            AppLogger.d(e)
        }

        if (hasFixedBars) {
            visibility = "both"
            lock = "both"
        } else {
            visibility = "both"
            lock = "none"
        }
    }

    fun setBarState(visibility: String, lock: String) {
        this.visibility = visibility
        this.lock = lock
        // The lock is only widened when urlState() returns 1.
        if (isUrlStateActive()) {
            adjustLock()
        }
        notifyNestedScrolling()
        applyBarState()
        webViewHeightHelper.updateHeight(this)
    }

    fun setBarsEnabled(enable: Boolean) {
        // Enabling shows "top" and locks "both". Disabling shows "both" and locks "both" only with
        // fixed bars, otherwise "none".
        val visibility = when (enable) {
            true -> "top"
            false -> "both"
        }
        val lock = when {
            enable -> "both"
            hasFixedBars -> "both"
            else -> "none"
        }
        setBarState(visibility, lock)
    }

    fun getToolbarHeight(): Float = toolbarHeight

    fun onPageStarted(url: String?) {
        updateVisibilityForUrl(getHideBarsUrls(), url)
        if (isUrlStateActive()) {
            adjustLock()
        }
        notifyNestedScrolling()
        // Unlike onPageFinished, the bars are only moved here when the URL state is inactive, and
        // applyVisibility acts on visibility alone, ignoring the lock.
        if (!isUrlStateActive()) {
            applyVisibility()
        }
        webViewHeightHelper.updateHeight(this)
    }

    fun onPageFinished(url: String?) {
        updateVisibilityForUrl(getHideBarsUrls(), url)
        if (isUrlStateActive()) {
            adjustLock()
        }
        notifyNestedScrolling()
        applyBarState()
        webViewHeightHelper.updateHeight(this)
    }

    fun applyVisibility() {
        // Each known value expands or collapses the app bar and sets the sheet height to 0 or
        // toolbarHeight. Any other value changes nothing.
        if (visibility == "top") {
            showTopBar()
            bottomBarInterface.setVisibleHeight(toolbarHeight)
        }
        if (visibility == "both") {
            showTopBar()
            bottomBarInterface.setVisibleHeight(0f)
        }
        if (visibility == "none") {
            hideBottomBar()
            bottomBarInterface.setVisibleHeight(toolbarHeight)
        }
        if (visibility == "bottom") {
            hideBottomBar()
            bottomBarInterface.setVisibleHeight(0f)
        }
    }

    fun applyBarState() {
        // Acts only where the lock covers a bar. For example, visibility "bottom" with lock "top"
        // collapses the app bar and leaves the sheet height as it is.
        if (isTopBarAllowed()) {
            showTopBar()
        } else if (isBottomHiddenTopShown()) {
            hideBottomBar()
        }

        if (isBottomBarAllowed()) {
            bottomBarInterface.setVisibleHeight(0f)
        } else if (isTopHiddenBottomShown()) {
            bottomBarInterface.setVisibleHeight(toolbarHeight)
        }
    }

    fun notifyNestedScrolling() {
        // Nested scrolling and app bar dragging are both turned off when the lock is "top" or
        // "both".
        val enable = lock !in arrayOf("top", "both")
        setNestedScrollingEnabled(enable)
        updateDragCallback(enable)
    }

    // Adds the bottom lock when the content is not taller than the visible area.
    fun adjustLock(): Boolean {
        var shouldUpdate = false
        val height = getAvailableHeight()
        // If the top bar is allowed, this is (height - toolbar) + toolbar, which equals height;
        // otherwise it is height + toolbar. For example, 1920 and 168 give 1920 or 2088.
        val allowedHeight = (when {
            isTopBarAllowed() -> (height - toolbarHeight).toInt()
            else -> height
        } + toolbarHeight).toInt()

        // A lock of "bottom" or "both" is left as it is, yet shouldUpdate still becomes true.
        // Callers in this class ignore the result.
        if (!isBottomBarAllowed() && scrollRange() <= allowedHeight) {
            when (lock) {
                "none" -> lock = "bottom"
                "top" -> lock = "both"
            }
            shouldUpdate = true
        }
        return shouldUpdate
    }

    /**
     * Any value other than 1 counts as inactive.
     */
    fun isUrlStateActive(): Boolean = urlState() == 1

    /**
     * Each of these four checks needs the visibility value on the left and the lock value on the
     * right to match at the same time.
     */
    fun isTopBarAllowed(): Boolean =
        (visibility == "top" || visibility == "both") && (lock == "top" || lock == "both")

    fun isBottomBarAllowed(): Boolean =
        (visibility == "bottom" || visibility == "both") && (lock == "bottom" || lock == "both")

    fun isTopHiddenBottomShown(): Boolean =
        (visibility == "top" || visibility == "none") && (lock == "bottom" || lock == "both")

    fun isBottomHiddenTopShown(): Boolean =
        (visibility == "bottom" || visibility == "none") && (lock == "top" || lock == "both")

    fun showBarsIfHidden() {
        // Leaves the bars alone when the bottom is hidden and the top is shown.
        if (isBottomHiddenTopShown()) return
        showTopBar()
    }

    fun hideBottomBar() {
        // Collapses the AppBarLayout with animation.
        appBarLayout.setExpanded(false, true)
    }

    fun showTopBar() {
        appBarLayout.setExpanded(true, true)
    }

    fun isInBottomBarUrl(url: String): Boolean {
        return bottomBarInterface.shouldOverrideUrl(url)
    }

    fun refreshBars() {
        // Recomputes lock and scrolling, but moves no bar.
        adjustLock()
        notifyNestedScrolling()
        webViewHeightHelper.updateHeight(this)
    }

    companion object
}
