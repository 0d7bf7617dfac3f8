/*
 * Supplies a ViewPager2 with one fragment per gallery item, choosing the fragment class from the
 * item's type string and passing its url. A null list gives zero pages.
 */
package app.media

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.media2.EmbeddedFragments
import app.media2.ImageFragment
import app.media2.ScreenshotFragment
import app.media2.VideoFragment
import app.vendor3.GalleryItem

class ItemPagerAdapter(
    activity: FragmentActivity,
    private val items: List<GalleryItem?>?,
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = items?.size ?: 0

    override fun createFragment(position: Int): Fragment {
        val item = items?.get(position)

        // A null item or url falls through to an image page with a null url, and a url with no
        // type gets an image page.
        item?.url?.run {
            item.type?.let { type ->
                return when (type) {
                    "photo" -> ImageFragment.newInstance(this)
                    "tour" -> ScreenshotFragment.newInstance(this, item.screenshot)
                    "video" -> VideoFragment.newInstance(this)
                    "embedded" -> EmbeddedFragments.newInstance(this)
                    "videorama" -> VideoFragment.newInstance(this)
                    else -> ImageFragment.newInstance(this)
                }
            }
            return ImageFragment.newInstance(this)
        }

        return ImageFragment.newInstance(null)
    }

    /**
     * Relies on FragmentStateAdapter tagging each page "f" plus its item id, which equals the
     * position under the default getItemId; returns null for pages not created yet.
     */
    fun getFragmentAt(position: Int): Fragment? = fragmentManager.findFragmentByTag("f$position")
}
