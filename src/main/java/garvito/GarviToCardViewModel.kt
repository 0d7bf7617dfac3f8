package garvito

import app.state2.StatefulViewModel
import homescreen.realwedding.GarviToEntity

interface GarviToCardViewModel : StatefulViewModel<GarviToEntity> {
    /**
     * Loads the share card and reports progress through state.
     */
    fun get()
}
