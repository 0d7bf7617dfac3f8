/*
 * Defines the card source that supplies website card data.
 */
package websites

import cards.CardSource
import website.WebsiteCardData

interface WebsitesRepository : CardSource<WebsiteCardData>
