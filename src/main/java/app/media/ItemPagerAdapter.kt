package app.media

import a7.a_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.media2.EmbeddedFragments
import app.media2.ImageFragment
import app.media2.ScreenshotFragment
import app.media2.VideoFragment
import app.vendor3.GalleryItem

class ItemPagerAdapter(
    activity: FragmentActivity,
    private val items: List<GalleryItem>?,
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
) : a_2(activity) {
    /**
     * A null list shows no pages.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Unknown or missing types fall back to the photo fragment.
     */
    override fun m(position: Int): Fragment {
        val item = items?.get(position)

        // Only an item with a URL gets its own fragment; otherwise a photo fragment with null is
        // built.
        item?.url?.run {
            item.type?.let { type ->
                return when (type) {
                    "photo" -> ImageFragment.PhotoFragmentFactoryHolder.newInstance(this)
                    "tour" -> ScreenshotFragment.TourFragmentFactory.newInstance(this, item.screenshot)
                    "video" -> VideoFragment.VideoFragmentFactory.newInstance(this)
                    "embedded" -> EmbeddedFragments.EmbeddedFragmentFactory.newInstance(this)
                    "videorama" -> VideoFragment.VideoFragmentFactory.newInstance(this)
                    else -> ImageFragment.PhotoFragmentFactoryHolder.newInstance(this)
                }
            }
            // A URL with no type is still shown as a photo.
            return ImageFragment.PhotoFragmentFactoryHolder.newInstance(this)
        }

        return ImageFragment.PhotoFragmentFactoryHolder.newInstance(null)
    }

    /**
     * Looks fragments up by the "f" + position tag, e.g. "f2" for page 2.
     */
    fun getFragmentAt(position: Int): Fragment? = fragmentManager.findFragmentByTag("f$position")
}
