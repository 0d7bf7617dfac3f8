/*
 * Declares a card view model that publishes CommunityEntity values and starts loading through
 * get().
 */
package app.communitycard.viewmodel

import app.homescreen.entity.CommunityEntity
import app.state2.StatefulViewModel

interface CommunityCardViewModel :
    StatefulViewModel<CommunityEntity> {

    fun get()
}
