/*
 * Fills one recycled list row. The row holds three sub-layouts (section header, message and
 * button), and exactly one of them is made visible for each position. bind finds the sub-layouts
 * again on every call, chooses one by position, and fills it from the item. Any exception thrown
 * while binding is printed and swallowed.
 */
package app.messages2

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.isValid
import net.wellavik.launcher.presentation.screens.providers.messages.model.MessageGroup
import providers.ui.MessagesView
import resources.ColorResIds
import res.ResourceIds

class MessageRowBinder(private var itemView: View?) {

    private var sectionLayout: ConstraintLayout? = null
    private var messageLayout: ConstraintLayout? = null
    private var buttonLayout: FrameLayout? = null

    fun bind(item: MessageGroup.Message?, position: Int, numItems: Int, presenter: MessagesView?, isNativeVendorBasicCatalog: Boolean) {
        try {
            // The sub-layouts are looked up from itemView on every bind, so binding does not rely
            // on state left over from an earlier bind.
            findViews()
            // The first row is the section header and the last one is the button
            when (position) {
                // When numItems is 1, position 0 also equals numItems - 1. This branch matches
                // first, so that row shows as a section.
                0 -> {
                    showSectionLayout()
                    bindSection(item, presenter)
                }
                (numItems - 1) -> {
                    showButtonLayout()
                    bindButton(item, presenter)
                }
                else -> {
                    showMessageLayout()
                    bindMessage(item, isNativeVendorBasicCatalog)
                }
            }
        } catch (any: Throwable) {
            // Because the exception is swallowed, a row whose binding fails keeps whatever views
            // and values it already had.
            any.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindMessage(item: MessageGroup.Message?, isNativeVendorBasicCatalog: Boolean) {
        val viewColor: View? = messageLayout?.findViewById(ResourceIds.viewColor)
        val photoImageView: RoundedImageView? = messageLayout?.findViewById(ResourceIds.photo)
        val dateTextView: TextView? = messageLayout?.findViewById(ResourceIds.date)
        val vendorTextView: TextView? = messageLayout?.findViewById(ResourceIds.vendor)
        val subjectTextView: TextView? = messageLayout?.findViewById(ResourceIds.subject)
        val textTextView: TextView? = messageLayout?.findViewById(ResourceIds.text)

        // A null item or null status compares unequal to "new", so such a message is drawn as
        // read.
        val isMessageUnread = item?.status.equals("new")
        // Unread messages get a coloured marker strip. Read messages get a transparent one.
        val viewBackgroundColor = if (isMessageUnread) ColorResIds.unreadMarker else android.R.color.transparent
        val layoutBackgroundColor = if (isMessageUnread) ColorResIds.unreadBackground else ColorResIds.readBackground

        itemView?.context?.let { context ->
            itemView?.setBackgroundColor(context.color(layoutBackgroundColor))
        }
        viewColor?.setBackgroundColor(viewColor.context.color(viewBackgroundColor))
        // In the basic catalog the date string is shown as given. Otherwise dateFromTimestamp is
        // shown.
        if (isNativeVendorBasicCatalog) {
            dateTextView?.text = item?.date
        } else {
            dateTextView?.text = item?.dateFromTimestamp
        }
        vendorTextView?.text = item?.vendor
        subjectTextView?.text = item?.subject
        // Three dots are always appended to the text.
        textTextView?.text = "${item?.text}..."

        photoImageView?.let {
            // Glide is skipped for an invalid context or an empty image, and the photo is
            // cleared instead.
            if (photoImageView.context.isValid() && !item?.image.isNullOrEmpty()) {
                Glide.with(photoImageView).load(item?.image).centerCrop().into(photoImageView)
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier row's image cannot appear here later.
                if (photoImageView.context.isValid()) Glide.with(photoImageView).clear(photoImageView)
                photoImageView.setImageDrawable(null)
            }
        }

        // A null or empty subject hides the subject view. The visible branch is needed because
        // recycled rows may have hidden it.
        if (TextUtils.isEmpty(item?.subject)) {
            subjectTextView?.visibility = View.GONE
        } else {
            subjectTextView?.visibility = View.VISIBLE
        }
    }

    fun bindButton(item: MessageGroup.Message?, presenter: MessagesView?) {
        val buttonView: Button? = buttonLayout?.findViewById(ResourceIds.button)
        buttonView?.text = item?.buttonTitle
        // The listener is replaced on every bind, so it always captures the current item's
        // buttonUrl.
        buttonView?.setOnClickListener {
            presenter?.openUrl(item?.buttonUrl)
        }
    }

    fun bindSection(item: MessageGroup.Message?, presenter: MessagesView?) {
        val textView: TextView? = sectionLayout?.findViewById(ResourceIds.sectionTitle)
        val button: TextView? = sectionLayout?.findViewById(ResourceIds.sectionButton)
        textView?.text = item?.sectionTitle
        button?.text = item?.buttonTitle
        // The header's button uses the item's buttonTitle and buttonUrl, the same fields the
        // bottom button uses.
        button?.setOnClickListener {
            presenter?.openUrl(item?.buttonUrl)
        }
    }

    fun findViews() {
        sectionLayout = itemView?.findViewById(ResourceIds.sectionLayout)
        messageLayout = itemView?.findViewById(ResourceIds.messageLayout)
        buttonLayout = itemView?.findViewById(ResourceIds.buttonLayout)
    }

    /**
     * Each show method sets all three sub-layouts, so a recycled row never keeps two visible at
     * once.
     */
    fun showMessageLayout() {
        sectionLayout?.visibility = View.GONE
        messageLayout?.visibility = View.VISIBLE
        buttonLayout?.visibility = View.GONE
    }

    fun showButtonLayout() {
        sectionLayout?.visibility = View.GONE
        messageLayout?.visibility = View.GONE
        buttonLayout?.visibility = View.VISIBLE
    }

    fun showSectionLayout() {
        sectionLayout?.visibility = View.VISIBLE
        messageLayout?.visibility = View.GONE
        buttonLayout?.visibility = View.GONE
    }
}
