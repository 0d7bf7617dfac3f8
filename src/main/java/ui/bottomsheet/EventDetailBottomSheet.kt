/*
 * Shows a bottom sheet that sums up a wedding: avatars for the user and partner, the wedding name,
 * and rows for date, venue and website. Callers build it through create, which copies every value
 * and callback into plain instance fields. onViewCreated then reads those fields once to fill the
 * inflated binding. Rows with no data become link-styled prompts, and each click first dismisses
 * the sheet and then runs the matching callback, if there is one.
 */
package ui.bottomsheet

import app.res.ColorIds
import app.res.MipmapIds
import app.res.StringIds
import app.res.StyleIds

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes

import app.ui.binding3.EventDetailBottomSheetBinding

import androidx.core.content.ContextCompat as Drawables

import androidx.core.widget.TextViewCompat as ViewUtils

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.prepareBottomSheet
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx

class EventDetailBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared on destroy so the
     * fragment does not hold the old view hierarchy.
     */
    private var binding: EventDetailBottomSheetBinding? = null

    private var userAvatarUrl: String? = null
    private var userName: String? = null
    private var userAvatarColor: Int? = null
    private var partnerAvatarUrl: String? = null
    private var partnerName: String? = null
    private var partnerAvatarColor: Int? = null
    private var weddingName: String? = null
    private var formattedWeddingDate: String? = null
    private var venueName: String? = null
    private var websiteUrl: String? = null
    private var websiteHighlighted: Boolean? = null

    /**
     * Each of these may be null, in which case a tap still dismisses the sheet but nothing else
     * runs.
     */
    private var dateClick: (() -> Unit)? = null
    private var venueClick: (() -> Unit)? = null
    private var websiteClick: (() -> Unit)? = null
    private var editProfileClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom-sheet theme; it is set in onCreate because the style has to be
        // in place before the dialog is created.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventDetailBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.bindContent(view)
    }

    /**
     * setCompoundDrawables uses the bounds already on the drawable, so they are fixed here at 24
     * by 24 dp converted to pixels; a missing drawable leaves the start slot empty.
     */
    private fun setDrawableStart(textView: TextView, @DrawableRes drawableRes: Int) {
        val drawable = Drawables.getDrawable(textView.context, drawableRes)?.apply {
            setBounds(0, 0, 24.toPx(), 24.toPx())
        }
        textView.setCompoundDrawables(drawable, null, null, null)
        textView.compoundDrawablePadding = 12.toPx()
    }

    /**
     * A null or empty date turns the row into an add-date link that dismisses the sheet and calls
     * dateClick; otherwise the date is plain text with no click listener. The text appearance is
     * applied before color, typeface and size, so those later setters win.
     */
    private fun TextView.bindDate() {
        if (formattedWeddingDate.isNullOrEmpty()) {
            text = context.getString(StringIds.addDate)
            ViewUtils.setTextAppearance(this, StyleIds.linkTextAppearance)
            setTextColor(context.color(ColorIds.linkText))
            setSafeOnClickListener {
                dismiss()
                dateClick?.invoke()
            }

        } else {
            text = formattedWeddingDate
            ViewUtils.setTextAppearance(this, StyleIds.dateTextAppearance)
            setTextColor(context.color(ColorIds.dateText))
            typeface = Typeface.DEFAULT
            textSize = 14f
        }
    }

    /**
     * Mirrors bindDate: a null or empty venue becomes an add-venue link, while a known venue gets
     * its own style and a 24 dp venue icon at the start.
     */
    private fun TextView.bindVenue() {
        if (venueName.isNullOrEmpty()) {
            text = context.getString(StringIds.addVenue)
            ViewUtils.setTextAppearance(this, StyleIds.linkTextAppearance)
            setTextColor(context.color(ColorIds.linkText))
            setSafeOnClickListener {
                dismiss()
                venueClick?.invoke()
            }
        } else {
            text = venueName
            ViewUtils.setTextAppearance(this, StyleIds.venueTextAppearance)
            setTextColor(context.color(ColorIds.venueText))
            typeface = Typeface.DEFAULT
            setDrawableStart(this, MipmapIds.venueIcon)
        }
    }

    private fun TextView.bindWebsite() {
        ViewUtils.setTextAppearance(this, StyleIds.linkTextAppearance)
        setTextColor(context.color(ColorIds.linkText))
        // Shows the URL only when websiteHighlighted is exactly true and the URL is non-null;
        // false, null, or true with a null URL all fall back to the add-website string.
        text = websiteUrl.takeIf { websiteHighlighted == true } ?: getString(StringIds.addWebsite)
        // Unlike date and venue, the website row stays clickable whether it shows the URL or the
        // prompt.
        setSafeOnClickListener {
            dismiss()
            websiteClick?.invoke()
        }
    }

    private fun EventDetailBottomSheetBinding.bindContent(view: View) {
        // Both the collapsed and hidden states close the sheet, so dragging it down dismisses it
        // rather than leaving it collapsed.
        this@EventDetailBottomSheet.prepareBottomSheet(
            view,
            onStateCollapsed = {
                dismiss()
            },
            onStateHidden = {
                dismiss()
            }
        )
        userAvatarView.apply {
            // Takes the first character of the name as the avatar letter, so "Mia" gives "M"; a
            // null or empty name gives a null letter.
            letter = userName?.takeIf(String::isNotEmpty)?.first()?.toString()
            imageUrl = userAvatarUrl
            color = userAvatarColor?.let(ColorStateList::valueOf)
        }
        partnerAvatarView.apply {
            letter = partnerName?.takeIf(String::isNotEmpty)?.first()?.toString()
            imageUrl = partnerAvatarUrl
            color = partnerAvatarColor?.let(ColorStateList::valueOf)
            // With neither a letter nor an image, the partner avatar becomes a placeholder icon
            // and color, and tapping it runs the same edit-profile callback as editProfileView.
            if (letter.isNullOrEmpty() && imageUrl.isNullOrEmpty()) {
                icon = Drawables.getDrawable(context, MipmapIds.avatarPlaceholder)
                color = ColorStateList.valueOf(context.color(ColorIds.avatarPlaceholder))
                setSafeOnClickListener {
                    dismiss()
                    editProfileClick?.invoke()
                }
            }
        }
        weddingNameView.text = weddingName
        date.bindDate()
        venue.bindVenue()
        website.bindWebsite()
        editProfileView.setSafeOnClickListener {
            dismiss()
            editProfileClick?.invoke()
        }
    }

    companion object {
        /**
         * The values live in instance fields rather than fragment arguments, so they have to be
         * set through this factory before the sheet is shown.
         */
        fun create(
            userAvatarUrl: String?,
            userName: String?,
            userAvatarColor: Int?,
            partnerAvatarUrl: String?,
            partnerName: String?,
            partnerAvatarColor: Int?,
            formattedWeddingDate: String?,
            venueName: String?,
            websiteUrl: String?,
            weddingName: String?,
            websiteHighlighted: Boolean?,
            onDateClick: (() -> Unit)?,
            onVenueClick: (() -> Unit)?,
            onWebsiteClick: (() -> Unit)?,
            onEditProfileClick: (() -> Unit)?
        ): EventDetailBottomSheet =
            EventDetailBottomSheet().apply {
                this.userAvatarUrl = userAvatarUrl
                this.userName = userName
                this.userAvatarColor = userAvatarColor
                this.partnerAvatarUrl = partnerAvatarUrl
                this.partnerName = partnerName
                this.partnerAvatarColor = partnerAvatarColor
                this.formattedWeddingDate = formattedWeddingDate
                this.venueName = venueName
                this.websiteUrl = websiteUrl
                this.weddingName = weddingName
                this.websiteHighlighted = websiteHighlighted
                this.dateClick = onDateClick
                this.venueClick = onVenueClick
                this.websiteClick = onWebsiteClick
                this.editProfileClick = onEditProfileClick
            }
    }
}
