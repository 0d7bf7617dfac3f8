package com.bravatec.android.lib.design_system.views.gpbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.GPIcon
import com.bravatec.android.lib.design_system.databinding.GpBannerBinding
import com.bravatec.android.lib.design_system.extension.bold
import com.bravatec.android.lib.design_system.extension.drawableOrGone
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.styleWithAction
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.underline
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpbanner.model.GPBannerType
import androidx.core.content.ContextCompat as ContextColors

/**
 * This view can be used like this
 *
 * If you want to style with attrs:
 *
 * XML:
 *      <com.bravatec.android.lib.design_system.views.gpbanner.GPBanner
 *          android:layout_width="wrap_content"
 *          android:layout_height="wrap_content"
 *          app:title="Title"
 *          app:message="Message"
 *          app:icon=""
 *          app:urlIcon=""
 *          app:actionTitle="Action"
 *          app:secondaryActionTitle="Secondary Action"
 *          app:showClose="true,false"
 *          app:showAlertIcon="true,false" />
 *
 * Parameters:
 * - title                         - [String] will be the displayed as title
 * - message                       - [String] will be the message displayed as message
 * - messageActionSuffix           - [String?] will be appended to the message and styled as an action
 * - icon                          - [Drawable] will be set to the banner icon, if urlIcon is not specified
 * - urlIcon                       - [String] An URL with the image to show in the icon, it takes priority over icon
 * - actionTitle                   - [String] the text for the action link. It won't be shown if it's not set
 * - secondaryActionTitle          - [String] the text for secondary action link. It won't be shown if it's not set
 * - showClose                     - [Boolean] whether a close button is shown
 * - showAlertIcon                 - [Boolean] an icon will be shown depending on the alert type
 * - bannerType                    - [int] type will decide the style of the banner. _Default_[GPBannerType.Default], _Alert_[GPBannerType.Alert]
 * - alertType                     - [int] if the bannerType is Alert, alertType decides the color and icon of the banner
 *
 * -------------------------------------------------------------------------------------
 *
 * 2. You could initialize it from code:
 * Simple example
 *      val banner = GPBanner(context).apply {
 *           initialize(
 *              title = "Title",
 *              message = "Error Message",
 *              actionTitle = "Action",
 *              secondaryActionTitle = "Secondary Action"
 *           )
 *      }
 */

class GPBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialCardView(context, attrs, defStyleAttr) {

    //region properties

    private var title: String? = ""
        set(value) {
            field = value
            viewBinding.title.apply {
                text = field
                // A null or empty title collapses the title view to GONE, not INVISIBLE.
                visibleOrGone(!field.isNullOrEmpty())
            }
        }

    private var message: String = ""
        set(value) {
            field = value
            viewBinding.message.text = field
        }

    var messageActionSuffix: String? = null
        set(value) {
            field = value
            value?.let {
                // Appends to the message with two spaces and rewrites it through its setter.
                // Setting a suffix again appends again rather than replacing it, and setting
                // message afterwards drops the styled suffix. This is why message is assigned
                // first in both init and initialize.
                message = "$message  $it"
                viewBinding.message.styleWithAction(
                    fullText = message,
                    actionText = it
                ) {
                    // Reads onActionClicked at click time, so a callback set later is still used.
                    onActionClicked?.invoke()
                }
            }
        }

    private var icon: GPIcon? = null

    private var actionTitle: String = ""
        set(value) {
            field = value
            viewBinding.action.apply {
                text = value
                // An empty action title hides the link; any click callback stays installed.
                visibleOrGone(value.isNotEmpty())
            }
        }

    private var actionBold = false
        set(value) {
            field = value
            viewBinding.action.bold(bold = field)
        }

    private var actionUnderlined = false
        set(value) {
            field = value
            viewBinding.action.underline(underline = field)
        }

    private var secondaryActionTitle: String = ""
        set(value) {
            field = value
            viewBinding.secondaryAction.apply {
                text = value
                visibleOrGone(value.isNotEmpty())
            }
        }

    private var showClose = false
        private set(value) {
            field = value
            viewBinding.close.visibleOrGone(field)
        }

    private var bannerType: GPBannerType = GPBannerType.Default
        private set(value) {
            field = value
            viewBinding.topView.visibleOrGone(field is GPBannerType.Alert)

            when (field) {
                is GPBannerType.Alert -> {
                    (field as GPBannerType.Alert).also { alertBanner ->
                        viewBinding.topView.setBackgroundColor(
                            ContextColors.getColor(
                                context,
                                alertBanner.alertType.color
                            )
                        )

                        viewBinding.icon.apply {
                            // Overwrites any icon from setIcon. This is why bannerType is set
                            // after the icon.
                            setImageResource(alertBanner.alertType.icon)

                            // Fixes the alert icon at 24 dp whatever size the layout gave it.
                            layoutParams.width = 24.toPx()
                            layoutParams.height = 24.toPx()

                            // Reads showAlertIcon as it is now, so showAlertIcon has to be
                            // assigned before bannerType. Both init and initialize keep that
                            // order.
                            visibleOrGone(showAlertIcon)
                        }

                        // The alert style pins the icon under topView with a 12 dp gap. Every
                        // other type re-centres it, so switching back undoes this.
                        alignIconToTop()
                    }
                }
                else -> alignIconToCenterVertical()
            }
        }

    private var showAlertIcon = true

    /**
     * Property defaults above do not run their setters. The init block below uses the setters and
     * so must stay after this declaration, or it would touch an uninitialized binding.
     */
    private val viewBinding = GpBannerBinding.inflate(LayoutInflater.from(context), this)

    var onCloseClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // The lambda reads the backing field when clicked, so it always calls the current
            // callback. The view gets a listener even when the callback is null.
            viewBinding.close.setSafeOnClickListener {
                field?.invoke()
            }
        }

    var onActionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.action.setSafeOnClickListener {
                field?.invoke()
            }
        }

    var onSecondaryActionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.secondaryAction.setSafeOnClickListener {
                field?.invoke()
            }
        }
    //endregion

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GPBanner, defStyleAttr, 0)
            title = typedArray.getString(R.styleable.GPBanner_title)
            message = typedArray.getString(R.styleable.GPBanner_message) ?: ""
            messageActionSuffix = typedArray.getString(R.styleable.GPBanner_messageActionSuffix)
            actionTitle = typedArray.getString(R.styleable.GPBanner_actionTitle) ?: ""
            secondaryActionTitle = typedArray.getString(R.styleable.GPBanner_secondaryActionTitle) ?: ""
            // In XML the close button shows unless disabled, matching the default of initialize.
            showClose = typedArray.getBoolean(R.styleable.GPBanner_showClose, true)
            showAlertIcon = typedArray.getBoolean(R.styleable.GPBanner_showAlertIcon, true)
            val drawable = typedArray.getDrawable(R.styleable.GPBanner_icon)
            val urlIcon = typedArray.getString(R.styleable.GPBanner_urlIcon)
            // A URL icon takes priority over a drawable one
            setIcon(
                when {
                    // A URL wins over a drawable even when it is empty, and setIcon then hides the
                    // icon.
                    urlIcon != null -> GPIcon.Url(urlIcon)
                    drawable != null -> GPIcon.Drawable(drawable)
                    else -> null
                }
            )
            // Both attributes default to -1 when absent. If valueOf returns null, the banner falls
            // back to Default.
            bannerType = GPBannerType.valueOf(
                typedArray.getInt(R.styleable.GPBanner_bannerType, -1),
                typedArray.getInt(R.styleable.GPBanner_alertType, -1)
            ) ?: GPBannerType.Default
            // Recycled only after every attribute has been read. Reading after this is not
            // allowed.
            typedArray.recycle()
        }
    }

    /**
     * Sets up the banner texts, icon, style and click callbacks.
     */
    fun initialize(
        title: String? = null,
        message: String,
        messageActionSuffix: String? = null,
        icon: GPIcon? = null,
        actionTitle: String = "",
        actionBold: Boolean = false,
        actionUnderlined: Boolean = false,
        secondaryActionTitle: String = "",
        showClose: Boolean = true,
        showAlertIcon: Boolean = true,
        bannerType: GPBannerType = GPBannerType.Default,
        onCloseClicked: (() -> Unit)? = null,
        onActionClicked: (() -> Unit)? = null,
        onSecondaryActionClicked: (() -> Unit)? = null
    ) {
        // Setters run in this order on purpose. Message comes before its suffix, the icon before
        // bannerType, and showAlertIcon before bannerType.
        this.title = title
        this.message = message
        this.messageActionSuffix = messageActionSuffix
        setIcon(icon)
        this.actionTitle = actionTitle
        this.actionBold = actionBold
        this.actionUnderlined = actionUnderlined
        this.secondaryActionTitle = secondaryActionTitle
        this.showClose = showClose
        this.showAlertIcon = showAlertIcon
        this.bannerType = bannerType
        this.onCloseClicked = onCloseClicked
        // Assigned after messageActionSuffix; the suffix's click resolves the callback only when
        // tapped.
        this.onActionClicked = onActionClicked
        this.onSecondaryActionClicked = onSecondaryActionClicked
    }

    private fun setIcon(value: GPIcon?) {
        icon = value
        when (val currentIcon = icon) {
            is GPIcon.Drawable -> viewBinding.icon.drawableOrGone(currentIcon.drawable)
            is GPIcon.Url -> {
                // An empty URL hides the icon instead of attempting a load.
                if (currentIcon.url.isNotEmpty()) {
                    viewBinding.icon.loadUrl(url = currentIcon.url)
                } else {
                    viewBinding.icon.gone()
                }
            }
            else -> viewBinding.icon.gone()
        }
    }

    private fun alignIconToTop() {
        // Requires the icon's direct parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        val constraintLayout = viewBinding.icon.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.TOP, viewBinding.topView.id, ConstraintSet.BOTTOM, 12.toPx())
        // Dropping the bottom link stops the icon from being centred between topView and the
        // parent bottom.
        constraintSet.clear(viewBinding.icon.id, ConstraintSet.BOTTOM)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(constraintLayout)
    }

    private fun alignIconToCenterVertical() {
        val constraintLayout = viewBinding.icon.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.TOP, viewBinding.topView.id, ConstraintSet.BOTTOM)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(constraintLayout)
    }
}
