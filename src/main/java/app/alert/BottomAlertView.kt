/*
 * A bottom alert bar built from a Builder: the constructor inflates the chosen or default layout,
 * fills in the text and the optional icon, and wires the listener. show and hide slide the view
 * vertically and flip the isAlertShown flag kept on the injected NotificationHelper rather than on
 * the view, so a show while the flag is set does nothing until a hide clears it.
 */
package app.alert

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.notification.NotificationHelper
import app.res2.LayoutIds
import app.res2.ViewIds
import com.bravatec.android.lib.design_system.extension.loadUrl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BottomAlertView(
    builder: Builder
) : ConstraintLayout(builder.context), KoinComponent {

    private val text = builder.text
    private val linkUrl = builder.linkUrl
    val type = builder.type

    private val heightPx = builder.heightPx
    private val listener = builder.listener

    private val notificationHelper: NotificationHelper by inject()

    private val textView: TextView
    private val closeButton: ImageView
    private val iconView: ImageView

    interface Listener {
        fun onLinkClicked(url: String)
        fun onCloseClicked()
    }

    init {
        View.inflate(context, builder.layoutResId ?: LayoutIds.layout_bottom_alert, this)
        textView = findViewById(ViewIds.text_bottom_action)
        closeButton = findViewById(ViewIds.button_close_alert)
        iconView = findViewById(ViewIds.image_bottom_action)

        textView.text = text

        builder.imageUrl?.let {
            iconView.loadUrl(it)
        }

        bindListeners()
    }

    fun isAlertShown() = notificationHelper.isAlertShown

    /**
     * Multiplies heightPx by the display density and truncates; for example, 50 at density 2.0
     * gives 100.
     */
    fun getHeightDp() =
        (heightPx * context.resources.displayMetrics.density).toInt()

    fun show() {
        if (!notificationHelper.isAlertShown) {
            notificationHelper.isAlertShown = true
            // Moves the view up by that amount less one; hide sets the offset down to the same
            // amount plus one.
            animate().translationY(-getHeightDp() + 1f)
        }
    }

    fun hide() {
        if (notificationHelper.isAlertShown) {
            animate().translationY(getHeightDp() + 1f)
            notificationHelper.isAlertShown = false
        }
    }

    /**
     * With a null listener no click handlers are set. A tap anywhere on the view reports linkUrl,
     * which defaults to an empty string, and the close button reports a close.
     */
    fun bindListeners() {
        listener?.let { alertListener ->
            setOnClickListener {
                alertListener.onLinkClicked(linkUrl)
            }

            closeButton.setOnClickListener {
                alertListener.onCloseClicked()
            }
        }
    }

    /**
     * Fluent builder whose setters return itself; fields are readable but only settable through
     * those setters, and unset ones keep the defaults below.
     */
    data class Builder(
        val context: Context
    ){

        var text: String = ""
            private set
        var linkUrl: String = ""
            private set
        var imageUrl: String? = null
          private  set
        /**
         * Null selects layout_bottom_alert in the constructor.
         */
        var layoutResId: Int? = null
            private set
        var listener: Listener? = null
            private set
        var type: String = DEFAULT_TYPE
            private set

        var heightPx: Int = DEFAULT_HEIGHT
            private set

        fun setText(text: String) = apply {
            this.text = text
        }

        fun setType(type: String) = apply {
            this.type = type
        }

        fun setLinkUrl(url: String) = apply {
            this.linkUrl = url
        }

        fun setImageUrl(url: String?) = apply {
            this.imageUrl = url
        }

        fun setLayoutResId(@LayoutRes layoutResId: Int?) = apply {
            this.layoutResId = layoutResId
        }

        fun setListener(listener: Listener?) = apply {
            this.listener = listener
        }

        fun setHeightPx(heightPx: Int) = apply {
            this.heightPx = heightPx
        }

        fun build() = BottomAlertView(builder = this)
    }

    companion object {
        const val DEFAULT_SPACING = 8
        const val DEFAULT_HEIGHT = 50
        const val DEFAULT_TYPE = "defaultAlert"
    }
}
