package net.wellavik.data.network.models.vendors

import yj.c_2

/**
 * Network model for one vendor entry. Names passed to c_2 are the payload keys that fill each
 * property; properties without c_2 use their own name as the key. Every property is nullable, so
 * any key may be missing. isFavorite and favoriteCategoryId have no defaults and must be passed to
 * the constructor.
 */
data class ProvidersVendor(
    @c_2("idEmpresa") var companyId: String? = null,
    @c_2("nombreEmpresa") var companyName: String? = null,
    @c_2("resumenEmpresa") var companySummary: String? = null,
    var url: String? = null,
    var buttonUrl: String? = null,
    @c_2("fotoPrincipal") var mainPhoto: String? = null,
    @c_2("logotipo") var logo: String? = null,
    @c_2("destacado") var outstanding: String? = null,
    @c_2("descuento") var discount: Int? = null,
    var numPromos: Int? = null,
    @c_2("numFotos") var numPhotos: Int? = null,
    var numVideos: Int? = null,
    var num3DTours: Int? = null,
    @c_2("nombreCategoria") var categoryName: String? = null,
    @c_2("nombrePoblacion") var townName: String? = null,
    @c_2("nombreProvincia") var provinceName: String? = null,
    @c_2("invitados") var guests: String? = null,
    @c_2("precio") var price: String? = null,
    @c_2("precioString") var priceString: String? = null,
    @c_2("desposicionada") var disposition: Boolean? = false,
    @c_2("favorito") var isFavorite: Boolean?,
    @c_2("idCategFavorito") val favoriteCategoryId: Int?,
    var trackingParams: ProvidersTrackingParams? = null,
    var reviews: ProvidersVendorReview? = null,
    var trackingClicks: String? = null,
    var clickable: Boolean? = true,

    var pinLocationText: String? = null,
    var pinLocationIcon: String? = null,
    var suggestButton: ProvidersSuggestButton? = null,
    var suggestNearTitle: String? = null,
    var suggestNearItem: ProvidersSuggestNearItem? = null,
    var availability: ProvidersVendorAvailability? = null
) {
    // availableDates is a list of Int, and numDatesAvailables is a separate field that is not
    // derived from that list here.
    data class ProvidersVendorAvailability(
        var icon: String?,
        var label: String?,
        var numDatesAvailables: Int?,
        var availableDates: List<Int>?
    )
}
