package fragments

import androidx.fragment.app.Fragment

/**
 * Pages are served in the order they were added; both lookups throw if the position is outside
 * that list.
 */
class FragmentTabsAdapter(fragment: Fragment) : a7.a_2(fragment) {
    private val fragments: ArrayList<Fragment> = arrayListOf()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun getFragment(position: Int) = fragments[position]

    override fun getItemCount(): Int = fragments.size

    override fun m(position: Int): Fragment = fragments[position]
}
