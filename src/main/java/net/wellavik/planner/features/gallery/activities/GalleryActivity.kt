/*
 * Shows a swipeable gallery of GalleryItem entries passed in the launching intent, starting at a
 * given position, with a top bar and an optional row of contact action buttons. onCreate reads the
 * items and the position, then setupViews wires the top bar and the ViewPager2, then the action
 * buttons, and for "article" items an extra RelativeLayout holding a title and a description. Each
 * page change updates currentPosition, refreshes either the full article header (ADVANCED) or only
 * the top bar text (SIMPLE), rechecks whether the actions may show, and sends slide tracking.
 * Orientation changes and video control callbacks run the same checks, because every path that
 * shows the actions goes through canShowActions.
 */
package net.wellavik.planner.features.gallery.activities

import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import app.media.ItemPagerAdapter as GalleryPagerAdapter
import app.media2.ImageFragment as PhotoFragment
import app.media2.VideoFragment
import app.player.audio.PlaybackVisibilityListener as VideoControlListener
import app.vendor3.GalleryItem
import app.webview.WebViewFragment
import gallery.GalleryBridge
import solnovo.PlannerDeepNavigationController
import net.wellavik.launcher.tracking.utils.TrackingUtils
import com.bravatec.android.lib.android.extensions.gone as hideView
import com.bravatec.android.lib.android.extensions.sendIntentUrl as openUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener as setOnClick
import com.bravatec.android.lib.android.extensions.visibleOrGone as setVisible
import com.bravatec.android.lib.android.extensions.visible as showView
import net.wellavik.planner.features.gallery.R
import net.wellavik.planner.features.gallery.databinding.ActivityGalleryBinding
import net.wellavik.planner.features.gallery.views.GalleryTopBarView
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Implements VideoControlListener so that playback can drive the action row through
 * setControlsVisible.
 */
class GalleryActivity : AppCompatActivity(), VideoControlListener {

    companion object {}

    /**
     * ADVANCED is chosen only when the current item's type equals "article". SIMPLE is chosen
     * otherwise, including when there are no items.
     */
    enum class ViewMode {
        SIMPLE,
        ADVANCED
    }

    private val navigationHandler: PlannerDeepNavigationController by inject()
    private val galleryManager: GalleryBridge by inject()
    private val trackingUtils: TrackingUtils by inject()

    private lateinit var viewBinding: ActivityGalleryBinding
    private var contentLayout: RelativeLayout? = null
    /**
     * Index into galleryItems of the page on screen. It comes from the intent, is restored from
     * saved state under "SavedFragmentInstance" and is updated by onPageSelected. The lookups that
     * use it assume it is within the list bounds.
     */
    var currentPosition = 0
    /**
     * Null when the intent carries no item list. Single entries may also be null, so each lookup
     * uses safe calls.
     */
    var galleryItems: List<GalleryItem?>? = null
    /**
     * Set only by addDescriptionView, so it stays null unless the article content layout was
     * built.
     */
    var descriptionView: TextView? = null

    /**
     * Picks a spacing resource from the description's wrapped line count, and doubles it when
     * hasTitle is false. For example, in portrait a description that wraps into 5 lines counts as
     * 2, so lineSpacingTwoLines is read, and with hasTitle false the result is twice that value.
     */
    private fun computeTextScale(hasTitle: Boolean): Float {
        val resLines = when (computeLineCount()) {
            2 -> R.dimen.lineSpacingTwoLines
            3 -> R.dimen.lineSpacingThreeLines
            4 -> R.dimen.lineSpacingFourLines
            else -> R.dimen.lineSpacingDefault
        }
        val outValue = TypedValue()
        // outValue.float only gives a meaningful number when the resource holds a plain float
        // value.
        resources.getValue(resLines, outValue, true)
        val baseScale = outValue.float
        val multiplier = if (hasTitle) 1 else 2
        return baseScale * multiplier
    }

    /**
     * A null list counts as zero items.
     */
    private fun hasMultipleItems(): Boolean {
        val itemsCount = galleryItems?.size ?: 0
        return itemsCount > 1
    }

    /**
     * True only when galleryManager is extended, its extendedInfo has useLead set, and the current
     * page is not a video shown in landscape. For example, a video page returns false in landscape
     * and true in portrait. A photo page returns true in either orientation.
     */
    private fun canShowActions(): Boolean {
        val validDetails = if (galleryManager.isExtended) galleryManager.extendedInfo else null
        if (validDetails == null || !validDetails.useLead) {
            return false
        }
        val viewPager = viewBinding.viewPager
        val adapter = viewPager.adapter as? GalleryPagerAdapter
        val isVideoLandscape = adapter?.getFragmentAt(viewPager.currentItem) is VideoFragment &&
                viewPager.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return !isVideoLandscape
    }

    /**
     * Same test as determineViewMode. An empty or null list is never treated as an article.
     */
    private fun isArticle(): Boolean {
        val items = galleryItems
        if (items.isNullOrEmpty()) {
            return false
        }
        return "article" == items[currentPosition]?.type
    }

    /**
     * Arranges the title and description inside the content layout for each mix of present and
     * empty text. It returns silently when no view with the galleryTitle id is in the hierarchy.
     */
    private fun updateDescriptionLayout() {
        val titleTextView = findViewById<TextView?>(R.id.galleryTitle) ?: return
        val descView = descriptionView

        // Without a description view, only the title is made visible and its layout is left
        // unchanged.
        if (descView == null) {
            titleTextView.showView()
            return
        }

        val hasTitle = !titleTextView.text.isNullOrEmpty()
        val hasDescription = !descView.text.isNullOrEmpty()

        when {
            // Title only: the title is centred vertically with margins on all four sides, and the
            // description is hidden.
            hasTitle && !hasDescription -> {
                titleTextView.showView()
                val titleLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    val horizontalMargin = titleTextView.resources.getDimensionPixelSize(
                        R.dimen.layout_horizontal_margin,
                    )
                    val verticalMargin = titleTextView.resources.getDimensionPixelSize(
                        R.dimen.layout_vertical_margin,
                    )
                    setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                }
                titleTextView.layoutParams = titleLayoutParams
                descView.hideView()
            }

            // Both texts: the title sits at the top, and the description is placed below it
            // through the BELOW rule on the galleryTitle id. The description gets horizontal
            // margins only, so it sits directly under the title.
            hasTitle && hasDescription -> {
                titleTextView.showView()
                val titleLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    val horizontalMargin = titleTextView.resources.getDimensionPixelSize(
                        R.dimen.layout_horizontal_margin,
                    )
                    val verticalMargin = titleTextView.resources.getDimensionPixelSize(
                        R.dimen.layout_vertical_margin,
                    )
                    setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                }
                titleTextView.layoutParams = titleLayoutParams
                descView.showView()
                val descriptionLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    addRule(RelativeLayout.BELOW, R.id.galleryTitle)
                    val horizontalMargin = descView.resources.getDimensionPixelSize(
                        R.dimen.layout_horizontal_margin,
                    )
                    setMargins(horizontalMargin, 0, horizontalMargin, 0)
                }
                descView.layoutParams = descriptionLayoutParams
            }

            // Description only: the description takes the top position with full margins and the
            // title is hidden.
            !hasTitle && hasDescription -> {
                titleTextView.hideView()
                descView.showView()
                val descriptionLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    val horizontalMargin = descView.resources.getDimensionPixelSize(
                        R.dimen.layout_horizontal_margin,
                    )
                    val verticalMargin = descView.resources.getDimensionPixelSize(
                        R.dimen.layout_vertical_margin,
                    )
                    setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                }
                descView.layoutParams = descriptionLayoutParams
                titleTextView.gravity = Gravity.CENTER_VERTICAL
            }

            else -> {
                // Neither text is set: both views stay visible with whatever layout params they
                // already had.
                titleTextView.showView()
                descView.showView()
            }
        }
    }

    /**
     * Builds the article panel with the title added before the description and stores it in
     * contentLayout. updateTopBar and onConfigurationChanged later give it bottom-aligned params
     * sized by computeLayoutHeight.
     */
    private fun attachContentLayout() {
        val content = RelativeLayout(this).apply {
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorBackgroundImage, null))
            addTitleView(this)
            addDescriptionView(this)
        }
        (content.findViewById<View?>(android.R.id.content) as? ViewGroup)
            ?.getChildAt(0)
            ?.let { it as? RelativeLayout }
            ?.addView(contentLayout)
        contentLayout = content
    }

    /**
     * Returns without configuring anything unless navigationHandler.currentScreen is a
     * WebViewFragment, so the action container then keeps its current visibility. The web button
     * acts only when the contact URL is non-empty. It then runs the lead tracking script, loads
     * that URL into the web fragment and closes the gallery.
     */
    private fun setupActionButtons(binding: ActivityGalleryBinding) {
        val webFragment = navigationHandler.currentScreen as? WebViewFragment ?: return
        with(binding) {
            webButton.text = galleryManager.extendedInfo?.contactarAnchor
            webButton.setOnClick {
                if (!galleryManager.extendedInfo?.contactarUrl.isNullOrEmpty()) {
                    trackingUtils.runTrackingScript(
                        trackingScript = "ga_trackEventAll('LeadTracking', 'a-step1', " +
                            "'d-mobile_app+s-profile_header_lg', 1, 0);",
                    )
                    webFragment.loadUrl(galleryManager.extendedInfo?.contactarUrl)
                    finish()
                }
            }
            // Records both call and click tracking with the same phone value before dialling a
            // tel: URI built from it.
            phoneButton.setOnClick {
                val phone = galleryManager.extendedInfo?.phone
                trackingUtils.trackCall(
                    context = this@GalleryActivity,
                    label = "llamada mobile",
                    source = "phone",
                    bnumber = phone,
                )
                trackingUtils.trackClick(
                    context = this@GalleryActivity,
                    label = "llamada mobile",
                    type = "phone",
                    bnumber = phone,
                )
                openUrl("tel:$phone")
            }
            // The phone button shows only for a non-empty phone, while the container itself is
            // always shown once this point is reached.
            val phoneNumberExists = galleryManager.extendedInfo?.phone.isNullOrEmpty().not()
            phoneButton.setVisible(phoneNumberExists)
            actionsContainer.showView()
        }
    }

    /**
     * A multi-line view ellipsized at the end, limited to getMaxLines lines (2 in landscape, 4
     * otherwise). It is kept in descriptionView so the update and measuring methods can reach it.
     */
    private fun addDescriptionView(layout: RelativeLayout) {
        descriptionView = TextView(layout.context).apply {
            id = R.id.galleryDescription
            text = ""
            textSize = resources.getDimension(R.dimen.text_size_description)
            // Converts 5 dip to pixels for the current density. For example, at density 2.0 this
            // gives 10 px of extra spacing between lines.
            val spUnitDimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics,
            )
            setLineSpacing(spUnitDimension, 1f)
            setTextColor(ResourcesCompat.getColor(resources, R.color.colorText, null))
            typeface = ResourcesCompat.getFont(this@GalleryActivity, R.font.description_font)
            isSingleLine = false
            ellipsize = TextUtils.TruncateAt.END
            setLines(getMaxLines())
        }
        layout.addView(descriptionView)
    }

    /**
     * A single-line title ellipsized at the end. No field keeps it, so the other methods find it
     * by the galleryTitle id.
     */
    private fun addTitleView(layout: RelativeLayout) {
        val titleTextView = TextView(layout.context).apply {
            id = R.id.galleryTitle
            text = ""
            textSize = resources.getDimension(R.dimen.text_size_title)
            typeface = ResourcesCompat.getFont(this@GalleryActivity, R.font.title_font)
            setTextColor(ResourcesCompat.getColor(resources, R.color.colorText, null))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        layout.addView(titleTextView)
    }

    /**
     * Gives the pager an adapter over galleryItems, jumps to currentPosition, then reacts to every
     * page selection.
     */
    private fun setupViewPager(viewPager: ViewPager2) {
        val adapter = GalleryPagerAdapter(this, galleryItems)
        viewPager.adapter = adapter
        viewPager.setCurrentItem(currentPosition)

        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The fragment at the newly selected position is paused when it is a
                    // VideoFragment.
                    val currentFragment = (viewPager.adapter as? GalleryPagerAdapter)?.getFragmentAt(position)
                    if (currentFragment is VideoFragment) {
                        currentFragment.pausePlayer()
                    }

                    val oldPosition = currentPosition
                    currentPosition = position

                    // The header refresh runs only when the position really changed.
                    if (oldPosition != position) {
                        when (determineViewMode()) {
                            ViewMode.ADVANCED -> updateTopBar()
                            ViewMode.SIMPLE -> updateTopBarState()
                        }
                    }

                    val isPortrait = viewPager.resources.configuration.orientation ==
                            Configuration.ORIENTATION_PORTRAIT
                    // Photo pages give null, which falls back to true. Other pages allow the
                    // actions only in portrait. setActionsVisible still requires canShowActions,
                    // so a video page in landscape ends up hidden.
                    val shouldShowActions = if (adapter.getFragmentAt(position) !is PhotoFragment) {
                        isPortrait
                    } else {
                        null
                    }
                    setActionsVisible(shouldShowActions ?: true)
                    trackSlide(position)
                }
            },
        )
    }

    /**
     * canShowActions reads the pager's adapter and current item, so the pager must be set up
     * before it is called. Later slides are tracked by onPageSelected, so only the first slide is
     * tracked here.
     */
    private fun setupViews(binding: ActivityGalleryBinding) {
        setupTopBar(topBar = binding.topBar)
        setupViewPager(viewPager = binding.viewPager)
        if (canShowActions()) {
            setupActionButtons(binding)
        } else {
            setActionsVisible(false)
        }
        if (isArticle()) {
            attachContentLayout()
        }
        trackSlide(currentPosition)
    }

    /**
     * Closing the top bar finishes the activity. The initial header style follows the starting
     * item's view mode.
     */
    private fun setupTopBar(topBar: GalleryTopBarView) {
        topBar.onClose = { finish() }

        when (determineViewMode()) {
            ViewMode.ADVANCED -> updateTopBar()
            ViewMode.SIMPLE -> updateTopBarState()
        }
    }

    /**
     * One step of greedy wrapping. For example, with a width of 100, current words "aa bb" at 60
     * and "cc" making 95, "cc" stays on the line. Adding "dd" then measures 130, so "aa bb cc" is
     * flushed to lines and the new line starts with "dd". The >= test also breaks when the width
     * is hit exactly.
     */
    private fun appendWordToLine(
        maxTextWidth: Float,
        paint: Paint,
        lines: MutableList<String>,
        currentLineWords: MutableList<String>,
        word: String,
    ) {
        currentLineWords.add(word)
        val lineText = TextUtils.join(" ", currentLineWords)

        if (paint.measureText(lineText) >= maxTextWidth) {
            currentLineWords.removeAt(currentLineWords.size - 1)
            lines.add(TextUtils.join(" ", currentLineWords))
            currentLineWords.clear()
            currentLineWords.add(word)
        }
    }

    /**
     * The requested visibility is combined with canShowActions, so callers can hide the actions
     * but cannot force them visible.
     */
    private fun setActionsVisible(visible: Boolean) {
        viewBinding.actionsContainer.setVisible(visible && canShowActions())
    }

    /**
     * Returns the word unchanged when it is empty or already fits. Otherwise it walks the
     * characters and cuts off a piece each time the substring from start reaches the width.
     */
    private fun splitLongWord(word: String, maxTextWidth: Float, paint: Paint): List<String> {
        if (word.isEmpty() || paint.measureText(word) <= maxTextWidth) {
            return listOf(word)
        }

        val parts = mutableListOf<String>()
        var start = 0

        for (index in word.indices) {
            val candidate = word.substring(start, index)
            if (paint.measureText(candidate) >= maxTextWidth) {
                parts.add(candidate)
                start = index - 1
            }
            if (index == candidate.length) {
                parts.add(candidate)
            }
        }

        return parts
    }

    /**
     * Splits on single whitespace characters, so repeated spaces produce empty words. Empty text
     * still yields one line: "" measures 0, is appended, and is flushed at the end, so
     * computeLineCount sees one line.
     */
    private fun wrapText(text: String, maxTextWidth: Float, paint: Paint): List<String> {
        val lines = mutableListOf<String>()
        val currentLineWords = mutableListOf<String>()

        val words = text.split(Regex("\\s"))

        for (word in words) {
            val wordWidth = paint.measureText(word)
            if (wordWidth < maxTextWidth) {
                appendWordToLine(
                    maxTextWidth = maxTextWidth,
                    paint = paint,
                    lines = lines,
                    currentLineWords = currentLineWords,
                    word = word,
                )
            } else {
                // Words at least as wide as the line are broken into pieces first, and each piece
                // is then wrapped like a normal word.
                val wordParts = splitLongWord(word, maxTextWidth, paint)
                for (part in wordParts) {
                    appendWordToLine(
                        maxTextWidth = maxTextWidth,
                        paint = paint,
                        lines = lines,
                        currentLineWords = currentLineWords,
                        word = part,
                    )
                }
            }
        }

        if (currentLineWords.isNotEmpty()) {
            lines.add(TextUtils.join(" ", currentLineWords))
        }

        return lines
    }

    /**
     * Does nothing for non-article layouts, which have no description view. The text is shown only
     * in portrait when the item has a description, and is cleared to "" otherwise. An empty item
     * list sets null text.
     */
    private fun updateDescription() {
        val descView = descriptionView ?: return
        descView.text = galleryItems?.let {
            if (it.isNotEmpty()) {
                val currentItem = it[currentPosition]
                val description = currentItem?.description
                val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                if (isPortrait && description != null) {
                    description
                } else {
                    ""
                }
            } else {
                null
            }
        }
    }

    /**
     * A null item or title becomes "". An empty list sets null text.
     */
    private fun updateTitleText() {
        val titleTextView = findViewById<TextView?>(R.id.galleryTitle) ?: return
        titleTextView.text = galleryItems?.let {
            if (it.isNotEmpty()) {
                val currentItem = it[currentPosition]
                currentItem?.title ?: ""
            } else {
                null
            }
        }
    }

    /**
     * The counter is one-based: position 2 of 5 items shows "3/5". The texts are updated before
     * the panel is resized because computeLayoutHeight and computeLineSpacing read those texts.
     */
    private fun updateTopBar() {
        val topBar = viewBinding.topBar
        topBar.subtitle = "${currentPosition + 1}/${galleryItems?.size ?: 0}"
        topBar.showSubtitle()
        updateTitleText()
        updateDescription()
        contentLayout?.let {
            it.layoutParams = createContentLayoutParams()
            updateDescriptionLayout()
        }
    }

    /**
     * Puts the item title in the bar and sets the counter only when there is more than one item.
     * The subtitle is hidden for a titled single item and shown for an untitled item among
     * several. Other combinations leave its visibility as it was.
     */
    private fun updateTopBarState() {
        val currentTitle = galleryItems
            ?.get(currentPosition)
            ?.title

        viewBinding.topBar.let { topBar ->
            topBar.title = currentTitle.orEmpty()

            if (hasMultipleItems()) {
                topBar.subtitle = "${currentPosition + 1}/${galleryItems?.size ?: 0}"
            }

            when {
                !currentTitle.isNullOrEmpty() && !hasMultipleItems() -> topBar.hideSubtitle()
                currentTitle.isNullOrEmpty() && hasMultipleItems() -> topBar.showSubtitle()
            }
        }
    }

    /**
     * Uses the item's originalPosition as the slide id. Any Exception from the lookup or the
     * tracking call is caught and dropped, so tracking cannot stop the page change.
     */
    private fun trackSlide(currentSlide: Int) {
        try {
            galleryItems?.get(currentSlide)?.originalPosition?.let {
                sendSliderTracking(it)
            }
        } catch (exception: Exception) { }
    }

    /**
     * Runs only for extended info with useAnalytics set. customDimensions is inserted as a
     * JavaScript object literal and becomes "{}" when it is absent or serializes to nothing.
     */
    private fun sendSliderTracking(slideId: Int) {
        if (!galleryManager.isExtended) {
            return
        }

        galleryManager.extendedInfo?.let {
            if (it.useAnalytics) {
                val formattedJson = it.customDimensions.sanitizeJson().ifEmpty { "{}" }
                trackingUtils.runTrackingScript(
                    trackingScript = "var data = $formattedJson;" +
                        "mobile_appusers_trackAnalyticsSlider('${it.idEmpresa}', " +
                        "'${it.path}/$slideId','${it.reduced}', data);",
                )
            }
        }
    }

    /**
     * Full width, height from computeLayoutHeight, pinned to the parent's bottom edge.
     */
    private fun createContentLayoutParams() = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        computeLayoutHeight(),
    ).apply {
        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }

    /**
     * On photo pages, portrait restores 4 description lines and refreshes the article header,
     * while landscape clears the description. The panel is resized afterwards for articles. On all
     * other pages, only the action row follows the orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val currentFragment = viewBinding.viewPager.adapter
            ?.let { it as? GalleryPagerAdapter }
            ?.getFragmentAt(viewBinding.viewPager.currentItem)

        if (currentFragment is PhotoFragment) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    descriptionView?.setLines(4)
                    if (determineViewMode() == ViewMode.ADVANCED) {
                        updateTopBar()
                    }
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    descriptionView?.text = ""
                }
            }

            if (determineViewMode() == ViewMode.ADVANCED) {
                contentLayout?.let {
                    it.layoutParams = createContentLayoutParams()
                }
            }
        } else {
            setActionsVisible(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * The binding must be set before setupViews, which reads viewBinding. The position falls back
     * to 0 when the extra is missing, and the item list becomes null when it is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        currentPosition = intent.getIntExtra("GalleryActivity\$GalleryPosition", currentPosition)
        galleryItems = intent.getParcelableArrayListExtra<GalleryItem>("GalleryActivity\$GalleryItems")
        setupViews(viewBinding)
    }

    /**
     * Runs after onCreate when state is restored. It replaces the intent's position with the saved
     * one and runs setupViews again, so the pager and header reflect the saved page.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentPosition = savedInstanceState.getInt("SavedFragmentInstance", 0)
        setupViews(viewBinding)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the page index is saved. The items come again from the intent in onCreate.
        outState.putInt("SavedFragmentInstance", currentPosition)
        super.onSaveInstanceState(outState)
    }

    // Strips every backslash from the serialized JSON
    private fun JSONObject?.sanitizeJson(): String = this?.let {
        // A null receiver yields an empty string, which sendSliderTracking turns into "{}".
        it.toString().replace(Regex("\\\\"), "")
    }.orEmpty()

    /**
     * Called when video controls appear or disappear, so the action row shows and hides together
     * with them when actions are allowed.
     */
    override fun setControlsVisible(isVisible: Boolean) {
        if (canShowActions()) {
            setActionsVisible(isVisible)
        }
    }

    private fun determineViewMode(): ViewMode {
        val items = galleryItems
        if (items.isNullOrEmpty()) return ViewMode.SIMPLE
        val article = "article" == items[currentPosition]?.type
        return if (article) ViewMode.ADVANCED else ViewMode.SIMPLE
    }

    /**
     * Returns 0 in landscape when the title is empty, so the panel collapses. Otherwise the screen
     * height is divided by the spacing factor, so a larger factor gives a shorter panel. For
     * example, 1920 px / 4.0 gives 480 px.
     */
    private fun computeLayoutHeight(): Int {
        val titleTextView = findViewById<TextView?>(R.id.galleryTitle)
        if (titleTextView?.text != null &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            titleTextView.text.isEmpty()
        ) {
            return 0
        }
        val lineSpacing = computeLineSpacing()
        val screenHeight = resources.displayMetrics.heightPixels
        return (screenHeight / lineSpacing).toInt()
    }

    /**
     * The available width is the screen width minus two horizontal margins, for example 1080 − 2 ×
     * 48 = 984 px. The description is wrapped with a Paint that copies its text size and typeface.
     * The result is capped at 2 lines in portrait and 4 in landscape. Without a description view,
     * a default Paint measures "" and the count is 1.
     */
    private fun computeLineCount(): Int {
        val logicalMargin = resources.getDimension(R.dimen.layout_horizontal_margin)
        val maxTextWidth = resources.displayMetrics.widthPixels - 2 * logicalMargin
        val fullText = descriptionView?.text?.toString() ?: ""

        val paint = Paint().apply {
            descriptionView?.let {
                textSize = it.textSize
                typeface = it.typeface
            }
        }

        val lines = wrapText(fullText, maxTextWidth, paint)

        return when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> minOf(lines.size, 2)
            Configuration.ORIENTATION_LANDSCAPE -> minOf(lines.size, 4)
            else -> lines.size
        }
    }

    /**
     * Landscape allows 2 description lines and every other orientation allows 4.
     */
    private fun getMaxLines(): Int = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        2
    } else {
        4
    }

    /**
     * In portrait, a non-empty title with an empty description uses
     * lineSpacingDescriptionEmptyTitle. Otherwise computeTextScale is called with hasTitle true
     * only when both texts are non-empty. Any orientation other than portrait uses the landscape
     * multiplier.
     */
    private fun computeLineSpacing(): Float {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val titleTextView = findViewById<TextView?>(R.id.galleryTitle)
            val descriptionTextView = findViewById<TextView?>(R.id.galleryDescription)

            if (titleTextView?.text.isNullOrEmpty().not() && descriptionTextView?.text?.isEmpty() == true) {
                val outValue = TypedValue()
                resources.getValue(R.dimen.lineSpacingDescriptionEmptyTitle, outValue, true)
                outValue.float
            } else {
                computeTextScale(
                    titleTextView?.text.isNullOrEmpty().not() && descriptionTextView?.text.isNullOrEmpty().not(),
                )
            }
        } else {
            val outValue = TypedValue()
            resources.getValue(R.dimen.landscapeImageLineSpacingMultiplier, outValue, true)
            outValue.float
        }
    }
}
