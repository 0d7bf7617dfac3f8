package app.toolsapi

import net.wellavik.data.network.models.homescreen.SearchedVendorData
import xo.t_2

interface NorneVikApi {

    /**
     * Unfiltered variant; the filtered call below needs both ids.
     */
    @sv0.f_2("tools/main/norneVik")
    fun fetchNorneVik(): t_2<SearchedVendorData>

    /**
     * Both thumbId and categId are sent as query strings.
     */
    @sv0.f_2("tools/main/norneVik/filtered")
    fun fetchFilteredNorneVik(
        @sv0.t_2("thumbId") thumbId: String,
        @sv0.t_2("categId") categoryId: String
    ): t_2<SearchedVendorData>
}
