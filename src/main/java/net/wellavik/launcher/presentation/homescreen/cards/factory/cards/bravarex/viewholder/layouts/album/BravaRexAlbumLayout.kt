/*
 * Builds one vertical column in code, with the photos in a horizontally scrolling list fed by the
 * adapter. The texts go straight into their child views and the image loads from a url. set hands
 * the photos to the adapter, and refreshAlbum redraws them.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.bravarex.viewholder.layouts.album

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bravarex.model.GuestAppAlbumItem
import com.bravatec.android.lib.design_system.extension.loadUrl
import wedding.album.GuestAppAlbumAdapter

/**
 * The guests app card once guests have shared photos: the card's texts and image above the album.
 */
class BravaRexAlbumLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleText = TextView(context)
    private val subtitleText = TextView(context)
    private val image = ImageView(context)
    private val album = RecyclerView(context)
    private val button = Button(context)

    internal val adapter = GuestAppAlbumAdapter()

    /**
     * A null set here reads back as an empty string, since the getter turns the view's text into a
     * String; subtitle and buttonTitle behave the same way.
     */
    var title: String?
        get() = titleText.text.toString()
        set(value) {
            titleText.text = value
        }

    var subtitle: String?
        get() = subtitleText.text.toString()
        set(value) {
            subtitleText.text = value
        }

    var buttonTitle: String?
        get() = button.text.toString()
        set(value) {
            button.text = value
        }

    /**
     * Read on each click; null makes a click do nothing.
     */
    var buttonAction: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        album.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        album.adapter = adapter
        // The views are added top to bottom in this order, so the album sits between the image and
        // the button.
        listOf(titleText, subtitleText, image, album, button).forEach(::addView)
        button.setOnClickListener { buttonAction?.invoke() }
    }

    fun setImageUrl(url: String) {
        image.loadUrl(url)
    }

    fun set(items: List<GuestAppAlbumItem>) {
        adapter.updateItems(items)
    }

    fun refreshAlbum() {
        adapter.notifyDataSetChanged()
        // The list goes back to the first photo, so a changed album does not open at the old
        // scroll place.
        album.scrollToPosition(0)
    }
}
