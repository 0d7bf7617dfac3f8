package websites

import cards.CardSource
import website.WebsiteData2

/**
 * Supplies website cards through the shared card source contract.
 */
interface WebsitesRepository : CardSource<WebsiteData2>
