/*
 * Serves a ViewPager2 from a list that is filled by addFragment; the page count and each page come
 * from that list by position.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragments: ArrayList<Fragment> = arrayListOf()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun getFragment(position: Int) = fragments[position]

    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the held instance itself rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
