/*
 * Hands back the stored fragment unchanged each time it is invoked.
 */
package guestlist.dialogs

import androidx.fragment.app.Fragment

class FragmentHostProvider3(val fragment: Fragment) : () -> Fragment {
    private fun invoke2(): Fragment = fragment

    override fun invoke() = invoke2()
}
