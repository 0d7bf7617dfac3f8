/*
 * Fetches website data from WebsitesApi and maps the response into website card data, as a single
 * Rx result for the card source.
 */
package websites

import net.wellavik.data.network.models.homescreen.WebsitesData
import app.toolsapi.WebsitesApi
import website.WebsiteCardData
import website.toWebsiteEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class WebsitesRepositoryImpl(private val websitesService: WebsitesApi) : WebsitesRepository {

    /**
     * subscribeOn starts the fetch on the io scheduler; the mapping runs on whichever thread emits
     * the response.
     */
    override fun load(): Single<WebsiteCardData> =
            websitesService.fetchWebsites()
                .subscribeOn(Schedulers.io())
                .map(WebsiteMapper)

    /**
     * A singleton function object, so it can be passed straight to map without allocating a lambda
     * on each load.
     */
    object WebsiteMapper : (WebsitesData) -> WebsiteCardData {
        override fun invoke(it: WebsitesData): WebsiteCardData {
            return it.toWebsiteEntity()
        }
    }
}
