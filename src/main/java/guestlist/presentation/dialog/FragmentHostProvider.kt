/*
 * Callable that hands back the same Fragment instance it was given.
 */
package guestlist.presentation.dialog

import androidx.fragment.app.Fragment

private class FragmentHostProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
