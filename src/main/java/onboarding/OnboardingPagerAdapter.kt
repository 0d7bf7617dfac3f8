/*
 * Supplies one ViewPager page per OnboardingPage constant, in declaration order, each showing that
 * constant's title, subtitle and image.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding5.TextItemLayoutBinding

class OnboardingPagerAdapter : PagerAdapter() {

    private lateinit var layoutInflater: LayoutInflater

    private fun bindPage(binding: TextItemLayoutBinding, page: OnboardingPage) {
        binding.subtitleView.setText(page.subtitle)
        binding.titleView.setText(page.title)
        binding.imageView.setImageResource(page.imageRes)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(container.context)
        // attachToRoot is true, so the page is added to the container here, and destroyItem later
        // removes that same root view.
        val binding = TextItemLayoutBinding.inflate(layoutInflater, container, true)
        val page = OnboardingPage.values()[position]
        bindPage(binding, page)
        // The spoken description reads the subtitle first, then the title, joined by a period.
        binding.layout.contentDescription = "${binding.subtitleView.text}. ${binding.titleView.text}"
        return binding.root
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount() = OnboardingPage.values().size

    /**
     * instantiateItem returns the root view itself as the page key, so an identity check is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
