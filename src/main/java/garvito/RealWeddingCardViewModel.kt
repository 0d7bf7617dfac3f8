/*
 * State-holding contract for the real wedding card; get triggers loading.
 */
package garvito

import app.state2.StatefulViewModel
import homescreen.realwedding.RealWeddingEntity

interface RealWeddingCardViewModel : StatefulViewModel<RealWeddingEntity> {
    fun get()
}
