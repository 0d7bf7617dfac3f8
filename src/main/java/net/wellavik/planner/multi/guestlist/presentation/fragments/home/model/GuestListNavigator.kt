/*
 * Models navigation events for the guest list; Back is the only one declared.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.home.model

import androidx.annotation.Keep

@Keep
sealed class GuestListNavigator {
    object Back : GuestListNavigator()
}
