/*
 * Supplier that always returns the fragment it was constructed with.
 */
package inbox.conversation

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
