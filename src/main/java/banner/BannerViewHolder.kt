/*
 * Holds a RecyclerView banner row and exposes setters that wire the row click, the banner's close
 * click and the banner text onto the bound views.
 */
package banner

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.HomeBasicBannerBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class BannerViewHolder(private val viewBinding: HomeBasicBannerBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    private var onClickCallback: (() -> Unit)? = null


    fun setOnClick(value: (() -> Unit)?) {
        // A null value still installs a listener, which then does nothing on tap.
        viewBinding.root.setSafeOnClickListener {
            value?.invoke()
        }
        onClickCallback = value
    }

    fun setOnCloseClick(value: (() -> Unit)?) {
        viewBinding.banner.onCloseClick = value
    }

    fun setMessage(value: String?) {
        viewBinding.banner.text = value
    }
}
