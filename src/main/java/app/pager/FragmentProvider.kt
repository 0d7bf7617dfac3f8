/*
 * Wraps an existing Fragment as a function that returns that same instance on every call.
 */
package app.pager

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class FragmentProvider(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
