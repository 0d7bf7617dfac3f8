/*
 * Each call yields the constructor's Fragment; no copy or lookup is made.
 */
package guestlist.presentation.dialog

import androidx.fragment.app.Fragment

private class FragmentHostProviderSecond(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
