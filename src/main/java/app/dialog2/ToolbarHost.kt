package app.dialog2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import app.bitmap.toBitmap
import app.res2.DimenIds
import app.res2.DrawableIds
import app.res2.StringIds
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import androidx.core.content.ContextCompat
import androidx.core.view.children as childViews

/**Shared logic to enhance [MaterialToolbar]s
 *
 * Main functions:
 *
 * - setupToolbar: Configures the navigation icon, click listeners and title of the toolbar
 * - adjustAppBarHeight: Calculates the number of lines needed for the title and adjusts the app bar height.
 * - createScaledBackIcon: Creates the close icon scaled to 16dp
 * */
interface ToolbarHost {

    /**
     * Sets up the toolbar with title, navigation icon, and click listeners.
     *
     * @param toolbar The toolbar to setup.
     * @param title The title of the toolbar.
     * @param onBackClick Callback invoked when back navigation icon is clicked.
     * @param backContentDescription Accessibility description for the back button.
     * @param onClick Callback invoked when toolbar is clicked.
     * @param showBackButton Whether to show the back navigation button.
     * @param showXAsBackButton Whether to use X icon instead of back arrow.
     */
    @SuppressLint("RestrictedApi")
    fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String? = null,
        onBackClick: (() -> Unit)? = null,
        backContentDescription: Int? = null,
        onClick: (() -> Unit)? = null,
        showBackButton: Boolean = true,
        showXAsBackButton: Boolean = false,
    )

    /**
     * Whether the app bar should be expanded.
     */
    fun shouldExpandAppBar(): Boolean

    /**
     * Triggers a layout refresh of the toolbar.
     */
    @SuppressLint("RestrictedApi")
    fun refreshToolbarLayout()

    /**
     * Sets the toolbar title.
     *
     * @param title The title to set, or null to keep the existing title.
     */
    @SuppressLint("RestrictedApi")
    fun setToolbarTitle(title: String?)

    /**
     * Get the AppBarLayout from the hosting fragment/activity.
     *
     * @return The AppBarLayout containing the toolbar, or null if not available.
     */
    fun getAppBarLayout(): AppBarLayout?

    /**
     * Sets up this toolbar as [setupToolbar] does with its defaults: the back button shown, [onBackClick] on it.
     */
    fun MaterialToolbar.configureToolbarWithDefaults(title: String? = null, onBackClick: (() -> Unit)? = null) =
        setupToolbar(this, title, onBackClick)

    companion object ToolbarDefaults {
        /** Size in pixels of the scaled close icon (equivalent to 16dp) */
        val paddingPx = 16.toPx()
    }

    object ToolbarHostDefaults {
        /**
         * Default implementation for setting up a toolbar.
         *
         * @param toolbar Toolbar to setup.
         * @param title Title of the tool bar.
         * @param onBackClick Invoked when user clicks the back button.
         * @param onClick Invoked when user clicks the toolbar.
         */
        fun configureToolbar(
            host: ToolbarHost,
            toolbar: MaterialToolbar,
            title: String?,
            onBackClick: (() -> Unit)?,
            backContentDescription: Int?,
            onClick: (() -> Unit)?,
            showBackButton: Boolean,
            showXAsBackButton: Boolean,
        ) {
            // Set max lines a title can have in the app bar
            findCollapsingToolbar(host)?.maxLines = 3

            // To create a scaled icon, see [createScaledBackIcon()]
            applyNavigationIcon(
                host,
                toolbar,
                showBackButton,
                showXAsBackButton,
                onBackClick,
                backContentDescription,
            )

            // Set app bar click listener
            onClick?.let { action ->
                toolbar.setSafeOnClickListener {
                    // Perform the action.
                    action.invoke()

                    // Apply the App Bar's expanded state
                    host.getAppBarLayout()?.setExpanded(host.shouldExpandAppBar())
                }
            }

            // If a title is provided, set it
            title?.let {
                host.setToolbarTitle(it)
            }
        }

        /**
         * Posts an adjustment of the App Bar height to the toolbar.
         */
        fun updateToolbarAfterLayout(host: ToolbarHost) {
            // Posted so the height is measured after the next layout pass, when the collapsing
            // toolbar's line count reflects the new title.
            findToolbar(host)?.post { adjustAppBarHeight(host) }
        }

        /**
         * Adjusting the height of the App Bar according to the number of title lines
         */
        fun adjustAppBarHeight(host: ToolbarHost) {
            val toolbar = findToolbar(host) ?: return
            // A missing title view turns into the string "null" here, which is not empty, so the
            // title branch below still counts one line.
            val titleText = findTitleView(host, toolbar)?.text.toString()

            val collapsingToolbar = findCollapsingToolbar(host)
            val actualLines =
                when {
                    collapsingToolbar != null -> {
                        // The collapsing toolbar's own line count wins over the title text, capped
                        // by the maxLines of 3 set in configureToolbar.
                        collapsingToolbar.lineCount
                    }

                    titleText.isNotEmpty() -> {
                        // Without a collapsing toolbar any title text counts as one line
                        1
                    }

                    else -> {
                        0
                    }
                }

            val resources = toolbar.resources
            val baseHeight = getBaseHeight(host, resources)
            val lineHeight = getLineHeight(host, resources)
            // Each line past the first adds one line height, e.g. base 56px and line height 20px
            // with 3 lines gives 56 + 2 × 20 = 96px. Zero lines takes one line height off the
            // base.
            val additionalHeight = (actualLines - 1) * lineHeight
            val calculatedHeight = baseHeight + additionalHeight

            // Update AppBarLayout height
            host.getAppBarLayout()?.let { appBarLayout ->
                appBarLayout.layoutParams?.height = calculatedHeight
                // Re-applies the expanded state after the height change so the app bar matches
                // shouldExpandAppBar.
                appBarLayout.setExpanded(host.shouldExpandAppBar())
            }
        }

        /**
         * Finds the toolbar title view inside the toolbar.
         */
        fun findTitleView(
            host: ToolbarHost,
            toolbar: MaterialToolbar,
        ): TextView? = toolbar.children.firstOrNull { it is TextView } as? TextView

        /**
         * Gets the base height for the toolbar in pixels.
         */
        fun getBaseHeight(
            host: ToolbarHost,
            resources: android.content.res.Resources,
        ): Int = resources.getDimensionPixelSize(DimenIds.toolbarHeight)

        /**
         * Gets the height of one line of text in pixels.
         */
        fun getLineHeight(
            host: ToolbarHost,
            resources: android.content.res.Resources,
        ): Int = resources.getDimensionPixelSize(DimenIds.toolbarTitleLineHeight)

        /**
         * Applies the navigation icon and its click behavior to the toolbar.
         */
        fun applyNavigationIcon(
            host: ToolbarHost,
            toolbar: MaterialToolbar,
            showBackButton: Boolean,
            showXAsBackButton: Boolean,
            onBackClick: (() -> Unit)?,
            backContentDescription: Int?,
        ) {
            // With no back button, neither the navigation click listener nor its content
            // description is set.
            if (!showBackButton) return

            // if there is no custom X icon should be used, just use the res
            if (!showXAsBackButton) {
                toolbar.setNavigationIcon(DrawableIds.backArrow)
            } else {
                // if we want to show the closeIcon, instantiate a bitmap and scale it
                try {
                    // Any failure while loading or scaling the close icon falls back to the plain
                    // back arrow, so a navigation icon is always set here.
                    val icon = createScaledBackIcon(host, toolbar)
                    if (icon != null) {
                        toolbar.navigationIcon = icon
                    } else {
                        toolbar.setNavigationIcon(DrawableIds.backArrow)
                    }
                } catch (_: Throwable) {
                    // If anything goes wrong, just fallback to the res
                    toolbar.setNavigationIcon(DrawableIds.backArrow)
                }
            }

            // The listener is set even when onBackClick is null; the click then does nothing.
            toolbar.setNavigationOnClickListener { view -> onNavigationClick(onBackClick, view) }
            toolbar.setNavigationContentDescription(
                backContentDescription ?: StringIds.backButtonDescription
            )
        }

        /**
         * Invokes the navigation click callback when the back button is pressed.
         */
        fun onNavigationClick(
            onClick: (() -> Unit)?,
            view: View,
        ) = onClick?.invoke()

        /**
         * Attempts to locate the host [MaterialToolbar] inside the app bar layout.
         */
        fun findToolbar(host: ToolbarHost): MaterialToolbar? =
            host.getAppBarLayout()?.findViewWithTag("toolbar")

        /**
         * Attempts to locate the [CollapsingToolbarLayout] inside the app bar layout.
         */
        fun findCollapsingToolbar(host: ToolbarHost): CollapsingToolbarLayout? =
            host.getAppBarLayout()?.findViewWithTag("collapsingToolbar")

        /**
         * Sets the toolbar title if not null.
         */
        fun applyTitle(
            host: ToolbarHost,
            title: String?,
        ) {
            if (title != null) {
                findToolbar(host)?.apply {
                    this.title = title
                    // The collapsing toolbar gets the same title, since it draws its own copy when
                    // present.
                    findCollapsingToolbar(host)?.title = title

                    // Only an expanded app bar needs its height recalculated for the new number of
                    // title lines.
                    if (host.shouldExpandAppBar()) {
                        host.refreshToolbarLayout()
                    }
                }
            }
        }

        /**
         * Creates the scaled close icon drawable.
         *
         * @param view The view context used to access resources.
         * @return A scaled BitmapDrawable or null if the icon can't be loaded.
         */
        fun createScaledBackIcon(
            host: ToolbarHost,
            view: View,
        ): BitmapDrawable? {
            val originalIcon =
                ContextCompat.getDrawable(
                    view.context,
                    DrawableIds.closeIcon,
                ) ?: return null

            // The icon is drawn at its intrinsic size first, then scaled to a square of paddingPx
            // on each side.
            val scaledBitmap =
                Bitmap.createScaledBitmap(
                    originalIcon.toBitmap(
                        width = originalIcon.intrinsicWidth,
                        height = originalIcon.intrinsicHeight,
                    ),
                    ToolbarDefaults.paddingPx,
                    ToolbarDefaults.paddingPx,
                    true,
                )

            // Passing resources keeps the bitmap drawn at the screen density.
            return BitmapDrawable(view.resources, scaledBitmap)
        }

        /**
         * Walks only the direct children of the toolbar, so findTitleView picks the first TextView
         * child.
         */
        inline val MaterialToolbar.children get() = childViews
    }
}
