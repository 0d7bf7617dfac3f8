/*
 * Shows one image page per URL in a ViewPager, inflating and binding a page when the pager asks
 * for a position and removing it when the pager discards it. The inflated root view is also the
 * key object the pager tracks, which is why the identity check in isViewFromObject is enough.
 * Every page forwards a tap to the optional callback, and the final page can also show a
 * text-and-icon overlay.
 */
package app.vendors.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding2.GalleryItemBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class GalleryPagerAdapter(
    private val urlList: List<String>,
    private val lastText: String?,
    private val lastIconUrl: String?,
    private val onItemClick: (() -> Unit)?
) : PagerAdapter() {

    private lateinit var layoutInflater: LayoutInflater

    private fun bindItem(binding: GalleryItemBinding, url: String, isLast: Boolean) {
        binding.image.loadUrl(url, transform = true)
        // The overlay appears only on the final page and only when both text and icon are set;
        // with three URLs, only position 2 can show it.
        binding.lastContainer.visibleOrGone(isLast && lastText != null && lastIconUrl != null)
        binding.lastText.text = lastText
        binding.lastIcon.loadUrl(lastIconUrl)
        binding.root.setSafeOnClickListener {
            onItemClick?.invoke()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // The inflater is taken from the first container's context and reused for every later
        // page.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = with(container.context) { LayoutInflater.from(this) }
        }

        // Passing true attaches the page to the container right away, so destroyItem must remove
        // that same view.
        val binding = GalleryItemBinding.inflate(layoutInflater, container, true)
            .also { bindItem(it, urlList[position], position == urlList.size - 1) }

        return binding.root
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int = urlList.size

    override fun isViewFromObject(view: View, anotherView: Any): Boolean = view === anotherView
}
