/*
 * A no-argument callback that only calls get() on the community card view model.
 */
package app.actions2

import app.communitycard.viewmodel.CommunityCardViewModel

class SettingsAction(private val community: CommunityCardViewModel) : () -> Unit {
    override fun invoke() {
        community.get()
    }
}
