/*
 * Card-style banner view that shows an optional title, a message with an optional clickable
 * suffix, an icon, up to two action buttons and a close button. Each private property's setter
 * pushes its value straight into the inflated views, so state lives both in the backing fields and
 * in the view tree. Values come either from XML attributes in init or from configure, and both
 * assign them in the order the setters rely on: message before its suffix, and showIcon before
 * bannerType. The banner type also picks one of the two ConstraintSet helpers at the end, which
 * position the icon.
 */
package net.wellavik.libraries.lib_design_system.views.gpbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import net.wellavik.libraries.lib_design_system.DesignStyleables
import net.wellavik.libraries.lib_design_system.classes.IconSource
import net.wellavik.libraries.lib_design_system.databinding.GpBannerBinding
import net.wellavik.libraries.lib_design_system.extension.dpToPx
import net.wellavik.libraries.lib_design_system.extension.gone
import net.wellavik.libraries.lib_design_system.extension.loadUrl
import net.wellavik.libraries.lib_design_system.extension.setBold
import net.wellavik.libraries.lib_design_system.extension.setClickListener
import net.wellavik.libraries.lib_design_system.extension.setClickableSuffix
import net.wellavik.libraries.lib_design_system.extension.setDrawable
import net.wellavik.libraries.lib_design_system.extension.setUnderline
import net.wellavik.libraries.lib_design_system.extension.setVisible
import net.wellavik.libraries.lib_design_system.views.gpbanner.model.BannerType

class GPBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Declared before init so the setters that run there already have views to write into;
     * inflating with this card as parent attaches the layout to it.
     */
    private val viewBinding: GpBannerBinding = GpBannerBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Property initializers set backing fields without running setters, so when there are no attrs
     * the views keep their layout defaults until configure is called.
     */
    private var icon: IconSource? = null
        set(value) {
            field = value
            // A drawable is applied as is, a URL is loaded only when non-empty, and an empty URL
            // or a null source hides the icon.
            when (value) {
                is IconSource.DrawableIcon -> viewBinding.icon.setDrawable(value.drawable)
                is IconSource.UrlIcon -> {
                    value.url.takeIf { it.isNotEmpty() }?.let {
                        viewBinding.icon.loadUrl(it)
                    } ?: viewBinding.icon.gone()
                }
                else -> viewBinding.icon.gone() // Hide icon when there is no source
            }
        }

    private var title: String? = ""
        set(value) {
            field = value
            viewBinding.title.text = value
            // A null or empty title hides the title view.
            viewBinding.title.setVisible(!value.isNullOrEmpty())
        }

    private var message: String = ""
        set(value) {
            field = value
            viewBinding.message.text = value
        }

    var messageActionSuffix: String? = null
        set(value) {
            field = value
            // Appends to whatever message currently holds, so message must be set first; for
            // example, message "Pay now" with suffix "Details" gives "Pay now  Details" with two
            // spaces. A null suffix leaves the message untouched.
            value?.let {
                message = "$message  $value"
                viewBinding.message.setClickableSuffix(
                    message,
                    it,
                ) {
                    // Reads onActionClicked at click time rather than when the suffix is set, so
                    // the suffix fires whichever action callback is current, including one
                    // assigned later.
                    onActionClicked?.invoke()
                }
            }
        }

    private var actionTitle: String = ""
        set(value) {
            field = value
            viewBinding.action.text = value
            // An empty title hides the action button; the secondary action below follows the same
            // rule.
            viewBinding.action.setVisible(value.isNotEmpty())
        }

    private var actionBold: Boolean = false
        set(value) {
            field = value
            viewBinding.action.setBold(value)
        }

    private var actionUnderlined: Boolean = false
        set(value) {
            field = value
            viewBinding.action.setUnderline(value)
        }

    private var secondaryActionTitle: String = ""
        set(value) {
            field = value
            viewBinding.secondaryAction.text = value
            viewBinding.secondaryAction.setVisible(value.isNotEmpty())
        }

    private var showClose: Boolean = false
        set(value) {
            field = value
            viewBinding.close.setVisible(value)
        }

    /**
     * Has no setter and is read only by the bannerType setter, so it matters only for Colored
     * banners and must be assigned before bannerType.
     */
    private var showIcon: Boolean = true

    private var bannerType: BannerType = BannerType.Default
        set(value) {
            field = value

            // The coloured top strip is shown only for Colored banners.
            viewBinding.topView.setVisible(value is BannerType.Colored)

            if (value is BannerType.Colored) {
                val style = value.style
                viewBinding.topView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        style.colorRes,
                    ),
                )
                // Replaces any image the icon setter applied with the style's icon and forces a 24
                // dp square, because both init and configure assign icon before bannerType.
                viewBinding.icon.setImageResource(style.iconRes)
                viewBinding.icon.layoutParams.width = 24.dpToPx()
                viewBinding.icon.layoutParams.height = 24.dpToPx()
                viewBinding.icon.setVisible(showIcon)
                constrainIconBelowTop()
            } else {
                constrainIconToTop()
            }
        }

    // Click listeners
    var onActionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener captures this value, so each assignment replaces the previous
            // behaviour; a null callback leaves a listener that does nothing.
            viewBinding.action.setClickListener { value?.invoke() }
        }

    var onCloseClicked: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.close.setClickListener { value?.invoke() }
        }

    var onSecondaryActionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.secondaryAction.setClickListener { value?.invoke() }
        }

    init {
        // With no attrs, as for a view created in code, nothing is applied here and configure has
        // to set the content.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                DesignStyleables.GPBanner,
                defStyleAttr,
                0,
            )

            // Initialize GPBanner properties from styled attributes
            title = typedArray.getString(DesignStyleables.GPBanner_title)
            message = typedArray.getString(DesignStyleables.GPBanner_message) ?: ""
            messageActionSuffix = typedArray.getString(DesignStyleables.GPBanner_messageActionSuffix)
            actionTitle = typedArray.getString(DesignStyleables.GPBanner_actionTitle) ?: ""
            secondaryActionTitle = typedArray.getString(DesignStyleables.GPBanner_secondaryActionTitle) ?: ""
            // Defaults to true when the attribute is absent, unlike the field's initial false;
            // configure also defaults to true.
            showClose = typedArray.getBoolean(DesignStyleables.GPBanner_showClose, true)
            showIcon = typedArray.getBoolean(DesignStyleables.GPBanner_showIcon, true)
            // Get raw drawable and URL
            val iconDrawable = typedArray.getDrawable(DesignStyleables.GPBanner_icon)
            val iconUrl = typedArray.getString(DesignStyleables.GPBanner_iconUrl)
            // When both icon attributes are given, the URL takes precedence.
            icon = when {
                iconUrl != null -> IconSource.UrlIcon(iconUrl)
                iconDrawable != null -> IconSource.DrawableIcon(iconDrawable)
                else -> null
            }
            // -1 marks a missing attribute, and if fromAttributes yields null the banner falls
            // back to Default.
            val bannerTypeAttr = typedArray.getInt(DesignStyleables.GPBanner_bannerType, -1)
            val bannerStyleAttr = typedArray.getInt(DesignStyleables.GPBanner_bannerStyle, -1)
            bannerType = BannerType.fromAttributes(bannerTypeAttr, bannerStyleAttr) ?: BannerType.Default

            // Recycled only after every attribute has been read, since the array can't be used
            // afterwards.
            typedArray.recycle()
        }
    }

    /**
     * Assigns every property in one call, and omitted parameters take their defaults, so a partial
     * call clears earlier values rather than keeping them.
     */
    fun configure(
        title: String? = null,
        message: String,
        messageActionSuffix: String? = null,
        icon: IconSource? = null,
        actionTitle: String = "",
        actionBold: Boolean = false,
        actionUnderlined: Boolean = false,
        secondaryActionTitle: String = "",
        showClose: Boolean = true,
        showIcon: Boolean = true,
        bannerType: BannerType = BannerType.Default,
        onCloseClicked: (() -> Unit)? = null,
        onActionClicked: (() -> Unit)? = null,
        onSecondaryActionClicked: (() -> Unit)? = null,
    ) {
        this.title = title
        // message is set before messageActionSuffix so the suffix is appended to the new text, not
        // an older one; showIcon likewise precedes bannerType.
        this.message = message
        this.messageActionSuffix = messageActionSuffix
        this.icon = icon
        this.actionTitle = actionTitle
        this.actionBold = actionBold
        this.actionUnderlined = actionUnderlined
        this.secondaryActionTitle = secondaryActionTitle
        this.showClose = showClose
        this.showIcon = showIcon
        this.bannerType = bannerType
        this.onCloseClicked = onCloseClicked
        this.onActionClicked = onActionClicked
        this.onSecondaryActionClicked = onSecondaryActionClicked
    }

    /**
     * Ties the icon's top to the bottom of topView and its bottom to the parent, so with both
     * vertical constraints ConstraintLayout centres it within that span.
     */
    fun constrainIconToTop() {
        // Throws ClassCastException if the icon's parent is not a ConstraintLayout.
        val container = viewBinding.icon.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        // Cloning copies the container's current constraints, so only the icon's connections
        // change when the set is applied.
        constraintSet.clone(container)
        constraintSet.connect(
            viewBinding.icon.id,
            ConstraintSet.TOP,
            viewBinding.topView.id,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            viewBinding.icon.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraintSet.connect(
            viewBinding.icon.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        constraintSet.applyTo(container)
    }

    /**
     * Used for Colored banners: places the icon 12 dp below the top strip and clears its bottom
     * link, so it stays at the top instead of centring vertically.
     */
    fun constrainIconBelowTop() {
        val container = viewBinding.icon.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)
        constraintSet.connect(
            viewBinding.icon.id,
            ConstraintSet.TOP,
            viewBinding.topView.id,
            ConstraintSet.BOTTOM,
            12.dpToPx(),
        )
        constraintSet.clear(
            viewBinding.icon.id,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            viewBinding.icon.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        // applyTo writes the edited constraints back to the children; without it the set has no
        // effect.
        constraintSet.applyTo(container)
    }
}
