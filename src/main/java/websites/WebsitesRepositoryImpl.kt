package websites

import net.wellavik.data.network.models.homescreen.WebsitesData
import app.toolsapi.WebsitesApi
import website.WebsiteData2
import website.toWebsiteEntity
import xo.t_2

class WebsitesRepositoryImpl(private val websitesService: WebsitesApi) : WebsitesRepository {

    /**
     * The result is the mapped stream, with scheduling applied before mapping.
     */
    override fun getWebsites(): t_2<WebsiteData2> =
            websitesService.fetchWebsites()
                .r(up.a_2.b())
                .j(WebsiteMapper)

    /**
     * A single stateless instance maps each WebsitesData to its entity form.
     */
    object WebsiteMapper : (WebsitesData) -> WebsiteData2 {
        override fun invoke(it: WebsitesData): WebsiteData2 {
            return it.toWebsiteEntity()
        }
    }
}
