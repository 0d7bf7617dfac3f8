package net.wellavik.data.network.models.vendors

import json.JsonField

/**
 * Network model for one vendor entry. Names passed to c_2 are the payload keys that fill each
 * property; properties without c_2 use their own name as the key. Every property is nullable, so
 * any key may be missing. isFavorite and favoriteCategoryId have no defaults and must be passed to
 * the constructor.
 */
data class ProvidersVendor(
    @JsonField("idEmpresa") var companyId: String? = null,
    @JsonField("nombreEmpresa") var companyName: String? = null,
    @JsonField("resumenEmpresa") var companySummary: String? = null,
    var url: String? = null,
    var buttonUrl: String? = null,
    @JsonField("fotoPrincipal") var mainPhoto: String? = null,
    @JsonField("logotipo") var logo: String? = null,
    @JsonField("destacado") var outstanding: String? = null,
    @JsonField("descuento") var discount: Int? = null,
    var numPromos: Int? = null,
    @JsonField("numFotos") var numPhotos: Int? = null,
    var numVideos: Int? = null,
    var num3DTours: Int? = null,
    @JsonField("nombreCategoria") var categoryName: String? = null,
    @JsonField("nombrePoblacion") var townName: String? = null,
    @JsonField("nombreProvincia") var provinceName: String? = null,
    @JsonField("invitados") var guests: String? = null,
    @JsonField("precio") var price: String? = null,
    @JsonField("precioString") var priceString: String? = null,
    @JsonField("desposicionada") var disposition: Boolean? = false,
    @JsonField("favorito") var isFavorite: Boolean?,
    @JsonField("idCategFavorito") val favoriteCategoryId: Int?,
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
