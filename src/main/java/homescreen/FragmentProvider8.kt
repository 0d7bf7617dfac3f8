/*
 * No-argument function whose every call yields the stored fragment unchanged.
 */
package homescreen

import androidx.fragment.app.Fragment

public class FragmentProvider8(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
