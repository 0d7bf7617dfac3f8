package weddingwebsitecard

import app.state2.StatefulViewModel
import website.WebsiteCardData

/**
 * The home screen's wedding website card: get() loads the card, its data comes through events and
 * its progress through state.
 */
interface WeddingWebsiteCardViewModel : StatefulViewModel<WebsiteCardData> {
    fun get()
}
