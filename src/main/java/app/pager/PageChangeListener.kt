/*
 * Reacts to page selection in a ViewPager owned by a PagerFragment: it hides the soft keyboard,
 * records the new page and moves the stepper to match. Scroll callbacks are left empty.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import com.bravatec.android.lib.android.extensions.hideKeyboard
import app.logging.AppLogger

@Suppress("EmptyMethod")
internal class PageChangeListener(val pager: ViewPager, val fragment: PagerFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        AppLogger.log("onPageSelected: $position")
        // The keyboard is hidden only when the pager still has a context.
        pager.context?.apply { hideKeyboard(fragment.binding?.viewPager) }
        // The current page is recorded before the stepper update, and both receive the same
        // position.
        updateCurrentPage(fragment, position)
                fragment.binding?.apply {
                    // Layouts without a stepper, or a fragment whose binding is null, skip the
                    // stepper update.
                    if (null != stepper) {
                        updateStepper(fragment, position)
                    }
                }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
