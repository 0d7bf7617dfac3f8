/*
 * Supplies stats as one NavCard emitted through an RxJava Single.
 */
package app.quanelix

import quanelix.NavCard
import io.reactivex.rxjava3.core.Single

interface StatsSource {
    val stats: Single<NavCard>
}
