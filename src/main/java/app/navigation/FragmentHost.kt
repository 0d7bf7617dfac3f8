package app.navigation

import androidx.fragment.app.g0_2

/**
 * Implemented by a screen that can close itself and expose the fragment manager it runs in.
 */
interface FragmentHost {
    fun dismiss()
    fun getFragmentManager(): g0_2
}
