/*
 * Each call hands back the fragment given to the constructor.
 */
package homescreen

import androidx.fragment.app.Fragment

class FragmentProviderE(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
