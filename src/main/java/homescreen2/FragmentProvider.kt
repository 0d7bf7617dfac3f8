/*
 * Supplier that returns, on every call, the fragment it was constructed with.
 */
package homescreen2

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return this.fragment
    }
}
