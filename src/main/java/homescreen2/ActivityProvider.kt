/*
 * Returns the fragment's host activity at call time; requireActivity throws if the fragment is not
 * attached to one.
 */
package homescreen2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
