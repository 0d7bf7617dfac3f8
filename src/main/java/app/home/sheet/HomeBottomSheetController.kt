/*
 * Keeps a Material bottom sheet, the background image above it, a countdown view and the toolbar
 * in step. bind stores the views and attaches a sheet callback, then registers layout and scroll
 * listeners. The first root layout with the keyboard closed computes the sizes the other methods
 * read: peekHeight, slideRange, expandedHeight and slideThreshold. Each slide recomputes
 * currentTop, resizes the image, moves the countdown and retints the toolbar from the sheet's y.
 * Each state change updates flags in both view models, and stateLocked, isAnimating and
 * wasExpanded decide whether a slide may move the views.
 */
package app.home.sheet

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.Dimens
import app.homescreen.HomeScreenViewModel as SharedViewModel
import com.bravatec.android.lib.android.extensions.isSmallScreen
import homescreen2.HomeScreenViewModel
import app.util.input.KeyboardHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.abs

/**
 * Drives the home bottom sheet: resizes the background image, moves the countdown view
 * and tints the toolbar while the sheet slides or changes state.
 */
class HomeBottomSheetController(
    var sharedVM: SharedViewModel?,
    var homeVM: HomeScreenViewModel?,
    private val keyboardUtils: KeyboardHelper
) {

    private var peekHeight = 0 // Collapsed
    private var slideRange = 0 // Collapsed -> Hidden
    private var expandedHeight = 0
    /**
     * Pixel gap kept between the countdown and the image bottom; it is added twice to image
     * heights and subtracted once from countdown positions.
     */
    private var bottomMargin = 0
    /**
     * Position above which a slide stops dragging the views and animates them back instead; it is
     * root height times 0.65 or 0.6.
     */
    private var slideThreshold = 0f
    /**
     * Last computed top of the sheet in pixels, from 0 when fully expanded to the root height when
     * fully hidden.
     */
    private var currentTop = 0
    /**
     * Share of the root height the behavior shows when collapsed; the sheet top then sits near
     * root height times collapsedRatio, which is what peekHeight holds.
     */
    private var expandedRatio = 0.6f
    private var collapsedRatio = 1 - expandedRatio
    private var animationDuration = 200L
    /**
     * Stays false until a root layout with the keyboard closed has computed the sizes, so that
     * layout listener keeps retrying until then.
     */
    private var layoutReady = false
    private var isAnimating = false
    /**
     * Set by lockState while a programmatic hide or collapse runs; handleStateChanged clears it on
     * hidden or collapsed, and while set, slides do not move the views.
     */
    private var stateLocked = false
    /**
     * Chooses what a later collapsed state does: true enables the menu, false hides the filters.
     */
    private var hideAfterCollapse = false
    /**
     * Set when hideSheet starts from state 3, so the next slide restores the countdown and image
     * once instead of tracking the offset.
     */
    private var wasExpanded = false

    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var scrollView: NestedScrollView? = null
    private var recyclerView: RecyclerView? = null
    private var backgroundImage: ImageView? = null
    private var countdownView: View? = null

    fun bind(
        context: Context,
        frameLayout: FrameLayout,
        root: View,
        countdown: View,
        backgroundImage: ImageView,
        toolbar: View,
        toolbarTitle: TextView,
        toolbarSubtitle: TextView,
        messagesIcon: ImageView,
        arrowIcon: ImageView,
        nestedScrollView: NestedScrollView,
        recyclerView: RecyclerView
    ) {

        // The ratio must be set before the layout listener first uses it.
        expandedRatio = if (context.isSmallScreen()) 0.6f else 0.64f
        collapsedRatio = 1 - expandedRatio
        this.scrollView = nestedScrollView
        this.recyclerView = recyclerView
        this.backgroundImage = backgroundImage
        countdownView = countdown
        behavior = BottomSheetBehavior.from(frameLayout)

        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                handleSlideOffset(slideOffset, root)
                updateToolbarAppearance(
                    bottomSheet,
                    toolbar,
                    toolbarTitle,
                    toolbarSubtitle,
                    messagesIcon,
                    arrowIcon
                )
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                handleStateChanged(newState)
            }
        })
        // The premium value is read once here, so slideThreshold keeps the ratio chosen from this
        // snapshot even if the value changes later.
        bindListeners(context, root, homeVM?.state?.premium?.value)
    }

    private fun bindListeners(context: Context, root: View, noMarried: Boolean?) {

        bottomMargin = context.resources.getDimensionPixelSize(Dimens.bottomMarginDefault)

        // Recomputes sizes when a root that already had a non-zero height changes height, or on
        // every layout until layoutReady is set; layouts while keyboardUtils reports the keyboard
        // open are skipped.
        root.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if ((hasHeightChanged(
                    oldTop,
                    oldBottom
                ) && hasSizeChanged(oldTop, oldBottom, top, bottom)) || !layoutReady
            ) {
                if (!keyboardUtils.isKeyboardOpen(root)) {

                    layoutReady = true
                    // Example: root height 1000 with ratio 0.6 gives a behavior peek of about 600
                    // px, peekHeight about 400 (toInt truncates), slideRange about 600, and
                    // expandedHeight 400 plus twice the margin.
                    behavior?.setPeekHeight((root.height * expandedRatio).toInt())
                    peekHeight = (root.height * collapsedRatio).toInt()
                    slideRange = root.height - peekHeight
                    expandedHeight = peekHeight.plus(bottomMargin * 2)

                    setBottomSheetHeight(expandedHeight)
                    updateSheetPosition(root, noMarried)
                    currentTop = peekHeight
                }
            }
        }
        // A change in the countdown's own height moves it again so its bottom stays bottomMargin
        // above the image bottom.
        countdownView?.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (hasSizeChanged(oldTop, oldBottom, top, bottom)) {
                updateSheetPosition(root, noMarried)
            }
        }

        // Any scroll sets checkedFlag. Only in sheet state 3 does scrolling back to 0 collapse the
        // sheet, and ready becomes true only when the last child's bottom equals the viewport
        // bottom, so a partial scroll clears it.
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            sharedVM?.checkedFlag?.value = true
            homeVM?.let { viewModel ->
                if (3 == behavior?.state) {
                    if (0 == scrollY && scrollY < oldScrollY) {
                        collapseSheet()
                    }
                    viewModel.state.ready.value = false
                    val child = scrollView?.getChildAt(scrollView?.childCount?.minus(1) ?: 0)
                    if (child != null && (scrollView?.childCount ?: 0) > 0) {
                        val diff = child.bottom - ((scrollView?.height ?: 0) + (scrollView?.scrollY ?: 0))
                        viewModel.state.ready.value = diff == 0
                    }
                }
            }
        })
    }

    /**
     * Hidden and collapsed both clear the lock, and sharedVM.limit records them only when they
     * differ from the stored value, so repeats don't touch the view-model flags again.
     */
    private fun handleStateChanged(newState: Int) {
        if (isHiddenState(newState)) {
            unlockState()
        }
        if (isHiddenState(newState)) {
            val oldState = sharedVM?.limit?.value
            if (oldState == null || newState != oldState) {
                sharedVM?.limit?.value = newState
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    homeVM?.state?.filtersVisible?.value = true
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (hideAfterCollapse) {
                        homeVM?.state?.menuEnabled?.value = true
                    } else {
                        homeVM?.state?.filtersVisible?.value = false
                    }
                }
            }
        }
        // On collapse the content returns to the top, the image resets to expandedHeight and the
        // countdown sits at its bottom, so a drag that stopped mid-way leaves no offset.
        if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
            scrollToTop()
            setBottomSheetHeight(expandedHeight)
            countdownView?.y = expandedHeight.minus(countdownView?.height ?: 0).minus(bottomMargin).toFloat()
        }
        // The countdown is hidden only while expanded; every other state shows it.
        countdownView?.visibility = if (BottomSheetBehavior.STATE_EXPANDED == newState) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Places the countdown bottomMargin above the image's layout height and sets the threshold;
     * backgroundImage must have been bound before this runs.
     */
    fun updateSheetPosition(root: View, noMarried: Boolean?) {
        countdownView?.run {
            y = backgroundImage!!.layoutParams.height.minus(countdownView?.height ?: 0).minus(bottomMargin)
                .toFloat()
        }
        slideThreshold = (root.height * resolveHeightRatio(noMarried)).toFloat()
    }

    private fun handleSlideOffset(slideOffset: Float, root: View) {
        // Example with peekHeight 400 and slideRange 600: offset 0.5 gives 400 − 200 = 200, offset
        // −0.5 gives 400 + 300 = 700, and the ends clamp to 0 and the root height.
        currentTop = when {
            1.0f <= slideOffset -> 0
            -1.0f >= slideOffset -> root.height
            0 < slideOffset -> peekHeight.minus(peekHeight * slideOffset).toInt()
            0 > slideOffset -> peekHeight.plus((slideRange * abs(slideOffset)).toInt())
            else -> peekHeight
        }

        if (wasExpanded) {
            countdownView?.y = expandedHeight.minus(countdownView?.height ?: 0).minus(bottomMargin).toFloat()
            countdownView?.visibility = View.VISIBLE
            wasExpanded = false

            setBottomSheetHeight(expandedHeight)
        } else {
            // While animating, locked, or in state hidden or collapsed, the views are left alone;
            // isAnimating clears once the sheet top reaches the countdown's bottom minus the
            // margin.
            if (isAnimating || !isVisibleState(behavior?.state) || stateLocked) {
                if (currentTop.toFloat() <= countdownView!!.let {
                        it.y.plus(it.height).minus(bottomMargin)
                    }
                ) {
                    isAnimating = false
                }
                return
            }
            countdownView?.visibility = when {
                1 <= slideOffset -> View.INVISIBLE
                else -> View.VISIBLE
            }
            // Example: countdown height 100, margin 20 and currentTop 700 give an offset of 620,
            // under a threshold of 650, so the views follow; at currentTop 750 the offset is 670
            // and both animate back to expandedHeight.
            val offset = (currentTop.minus(countdownView!!.height.minus(bottomMargin))).toFloat()
            if (offset > slideThreshold) {
                isAnimating = true
                countdownView?.run {
                    animate()?.apply {
                        y(
                            expandedHeight.minus(countdownView?.height ?: 0).minus(bottomMargin)
                                .toFloat()
                        )
                        duration = animationDuration
                    }
                }

                ValueAnimator.ofInt(backgroundImage!!.height, expandedHeight).run {
                    duration = animationDuration
                    addUpdateListener { setBottomSheetHeight(it.animatedValue as Int) }
                    AnimatorSet().apply {
                        play(this@run)
                    }.start()
                }
            } else {
                countdownView?.y = offset
                // Past the threshold the image would grow with the sheet, so the animation above
                // pins it to expandedHeight; below it, the image bottom tracks the sheet top plus
                // two margins.
                setBottomSheetHeight(currentTop.plus(bottomMargin * 2))
            }
        }
    }

    private fun isHiddenState(state: Int?): Boolean {
        return (null != state && BottomSheetBehavior.STATE_HIDDEN == state) || (state != null && BottomSheetBehavior.STATE_COLLAPSED == state)
    }

    private fun isVisibleState(state: Int?): Boolean {
        return (null == state || BottomSheetBehavior.STATE_HIDDEN != state) && BottomSheetBehavior.STATE_COLLAPSED != state
    }

    /**
     * True whenever the old height was non-zero, so a view's first layout from zero size doesn't
     * count as a height change here.
     */
    private fun hasHeightChanged(top: Int, bottom: Int): Boolean {
        return bottom.minus(top).minus(0) != 0
    }

    private fun hasSizeChanged(
        topWas: Int,
        bottomWas: Int,
        top: Int,
        bottom: Int
    ): Boolean {
        return bottomWas.minus(topWas) != bottom.minus(top)
    }

    private fun resolveHeightRatio(noMarried: Boolean?): Double {
        // Only an explicit false picks 0.6; null and true both pick 0.65.
        return if (false != noMarried) 0.65 else 0.6
    }

    /**
     * Interpolates each ARGB channel linearly and truncates it; example: fraction 0.5 from
     * TRANSPARENT to WHITE gives 127 per channel, 0x7F7F7F7F.
     */
    private fun blendColor(fraction: Float, startValue: Int, endValue: Int): Int {
        val startA = startValue shr 24 and 0xff
        val startR = startValue shr 16 and 0xff
        val startG = startValue shr 8 and 0xff
        val startB = startValue and 0xff
        val endA = endValue shr 24 and 0xff
        val endR = endValue shr 16 and 0xff
        val endG = endValue shr 8 and 0xff
        val endB = endValue and 0xff
        return (startA + (fraction * (endA - startA)).toInt() shl 24
                or (startR + (fraction * (endR - startR)).toInt() shl 16) or (startG + (fraction * (endG - startG)).toInt() shl 8)) or
                startB + (fraction * (endB - startB)).toInt()
    }

    private fun ensureNonZero(denominator: Int): Int {
        return if (denominator == 0) 1 else denominator
    }

    fun unlockState() {
        stateLocked = false
    }

    private fun updateToolbarAppearance(
        bottomSheet: View,
        toolbar: View,
        toolbarTitle: TextView,
        toolbarSubtitle: TextView,
        messagesIcon: ImageView,
        arrowIcon: ImageView
    ) {
        // peak is twice the toolbar height and diff one toolbar height, so the tint ramps from 0
        // at y = peak up to 1 at y = toolbar height; with a toolbar of 56, y = 84 gives (112 − 84)
        // / 56 = 0.5.
        val peak =
            toolbar.height.plus(toolbar.height)
        val diff = peak.minus(toolbar.height)
        when {
            bottomSheet.y < toolbar.height -> {
                setToolbarBackground(1.0f, toolbar)
                tintToolbarTexts(1.0f, toolbarTitle, toolbarSubtitle)
                tintMessagesIcon(1.0f, messagesIcon)
                tintArrowIcon(1.0f, arrowIcon)
            }

            bottomSheet.y < peak -> {
                val factor = peak.minus(bottomSheet.y).div(ensureNonZero(diff))
                setToolbarBackground(factor, toolbar)
                tintToolbarTexts(factor, toolbarTitle, toolbarSubtitle)
                tintMessagesIcon(factor, messagesIcon)
                tintArrowIcon(factor, arrowIcon)
            }

            else -> {
                setToolbarBackground(0.0f, toolbar)
                tintToolbarTexts(0.0f, toolbarTitle, toolbarSubtitle)
                tintMessagesIcon(0.0f, messagesIcon)
                tintArrowIcon(0.0f, arrowIcon)
            }
        }
    }

    private fun tintArrowIcon(slideOffset: Float, arrowIcon: ImageView) {
        arrowIcon.setColorFilter(
            blendColor(slideOffset, Color.WHITE, Color.BLACK),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setToolbarBackground(slideOffset: Float, toolbar: View) {
        toolbar.setBackgroundColor(blendColor(slideOffset, Color.TRANSPARENT, Color.WHITE))
    }

    private fun tintMessagesIcon(slideOffset: Float, messagesIcon: ImageView) {
        messagesIcon.setColorFilter(
            blendColor(slideOffset, Color.WHITE, Color.BLACK),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun tintToolbarTexts(slideOffset: Float, toolbarTitle: TextView, toolbarSubtitle: TextView) {
        toolbarTitle.setTextColor(blendColor(slideOffset, Color.TRANSPARENT, Color.BLACK))
        toolbarSubtitle.setTextColor(blendColor(slideOffset, Color.TRANSPARENT, Color.GRAY))
        // The blended title color equals BLACK only at fraction 1, so networkAvailable is true
        // only while the sheet top is above the toolbar's bottom.
        homeVM?.state?.networkAvailable = Color.BLACK.equals(toolbarTitle.currentTextColor)
    }

    fun lockState() {
        stateLocked = true
    }

    fun isHidden(): Boolean {
        return behavior?.let { sheet ->
            BottomSheetBehavior.STATE_HIDDEN == sheet.state
        } ?: false
    }

    /**
     * The lock is skipped when the state is already 3.
     */
    fun collapseSheet() {
        if (3 != behavior?.state) {
            lockState()
        }
        collapse(false)
    }

    val isOpen: Boolean get() = BottomSheetBehavior.STATE_EXPANDED == behavior?.state

    fun open() {
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * pencilHasToGone is stored before the state change so handleStateChanged reads it when
     * collapsed arrives.
     */
    fun collapse(pencilHasToGone: Boolean) {
        scrollToTop()
        hideAfterCollapse = pencilHasToGone
        behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        setBottomSheetHeight(expandedHeight)
    }

    fun hideSheet() {
        // The state is read before hiding, since setState changes it and the next slide needs the
        // old value.
        wasExpanded = (null != behavior) && (3 == behavior?.state)
        lockState()
        behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun setBottomSheetHeight(newHeight: Int = expandedHeight) {
        backgroundImage?.layoutParams?.height = newHeight
        backgroundImage?.requestLayout()
    }

    fun scrollToBottom() {
        scrollView?.parent?.requestChildFocus(scrollView, scrollView)
        scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * The RecyclerView reset is posted to run after the current layout pass, while the
     * NestedScrollView is reset at once, both through fullScroll and by setting its offset to 0
     * directly.
     */
    private fun scrollToTop() {
        recyclerView?.post { recyclerView?.scrollTo(0, 0) }
        scrollView?.parent?.requestChildFocus(scrollView, scrollView)
        scrollView?.fullScroll(View.FOCUS_UP)
        scrollView?.scrollY = 0

        scrollView?.scrollTo(0, 0)
    }

    /**
     * Only the view models and behavior are dropped; the listeners and callback attached in bind
     * stay registered, and their safe calls then skip the null references.
     */
    fun release() {
        sharedVM = null
        homeVM = null
        behavior = null
    }
}
