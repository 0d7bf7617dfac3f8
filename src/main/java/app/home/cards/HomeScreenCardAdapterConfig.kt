package app.home.cards

/**
 * Data container to keep items/cards configuration dependencies outside of the adapter.
 */
data class HomeScreenCardAdapterConfig(val isRetina: Boolean, val isWideDensityScreen: Boolean, val isUserLogged: Boolean, val trackingEvents: TrackingEvents)
