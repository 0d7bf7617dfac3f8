/*
 * A FrameLayout that inflates its own top-bar binding as children and forwards taps on the close
 * view to the onClose callback. The title and subtitle setters store the value and push it
 * straight into the bound text views. The visibility helpers only call the library's gone and
 * visible extensions on those views.
 */
package net.wellavik.planner.features.gallery.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import app.ui.binding2.GalleryTopBarBinding

class GalleryTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, and declared before the init block so binding exists when
     * the click listener is set.
     */
    private val binding = GalleryTopBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The callback is read at tap time, so it can be assigned after construction; while null, taps
     * do nothing.
     */
    var onClose: (() -> Unit)? = null

    var title: String? = null
        set(value) {
            field = value
            binding.title.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitle.text = value
        }

    init {
        binding.close.setSafeOnClickListener { onClose?.invoke() }
    }

    fun hideTitle() {
        binding.title.gone()
    }

    fun hideSubtitle() {
        binding.subtitle.gone()
    }

    fun showSubtitle() {
        binding.subtitle.visible()
    }

}
