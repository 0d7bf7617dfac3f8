/*
 * Wraps a list of Friend values so they travel as one result object.
 */
package app.inbox.state

import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.dialogs.brivovia.model.Friend

class FriendList(
    val friends: List<Friend>,
)
