// Stand-in for RxLocationManager's (rxjava2 line) transformer that turns the listed errors (all of
// them when the list is null) into an empty result (no registry serves the library).
package ru.solodovnikov.rx2locationmanager

import android.location.Location
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer

class IgnoreErrorTransformer(private val errorsToIgnore: List<Class<out Throwable>>? = null) :
    MaybeTransformer<Location, Location> {

    override fun apply(upstream: Maybe<Location>): MaybeSource<Location> =
        upstream.onErrorResumeNext { error: Throwable ->
            if (errorsToIgnore == null || errorsToIgnore.any { it.isInstance(error) }) Maybe.empty()
            else Maybe.error(error)
        }
}
