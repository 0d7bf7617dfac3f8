/*
 * Wraps a fixed Fragment as a function that returns that same instance on every call.
 */
package app.webview

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
