/*
 * Exposes a dismiss action and the FragmentManager the host provides.
 */
package app.navigation

import androidx.fragment.app.FragmentManager

interface FragmentHost {
    fun dismiss()
    val hostFragmentManager: FragmentManager
}
