// Stand-in for RxLocationManager's (rxjava2 line) builder of a sequence of location requests over
// the platform LocationManager (no registry serves the library): the first request that gives a
// location wins, else the default location.
package ru.solodovnikov.rx2locationmanager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class LocationRequestBuilder(context: Context) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val requests = mutableListOf<Maybe<Location>>()
    private var defaultLocation: Location? = null

    /** The provider's last known location, if it is not older than [howOldCanBe]. */
    @SuppressLint("MissingPermission")
    fun addLastLocation(
        provider: String,
        howOldCanBe: LocationTime? = null,
        transformer: MaybeTransformer<Location, Location>? = null
    ): LocationRequestBuilder = add(Maybe.defer {
        val location = locationManager.getLastKnownLocation(provider)
        val maxAge = howOldCanBe?.let { it.timeUnit.toMillis(it.time) }
        // An old or absent last location gives an empty result in this stub; the library's own
        // last-location request signals a too-old location as an ElderLocationException error
        // instead.
        if (location == null || (maxAge != null && System.currentTimeMillis() - location.time > maxAge)) Maybe.empty()
        else Maybe.just(location)
    }, transformer)

    /** One fresh location from the provider, waiting at most [timeOut]. */
    @SuppressLint("MissingPermission")
    fun addRequestLocation(
        provider: String,
        timeOut: LocationTime? = null,
        transformer: MaybeTransformer<Location, Location>? = null
    ): LocationRequestBuilder {
        val request = Maybe.create<Location> { emitter ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) = emitter.onSuccess(location)
                // A disabled provider ends the request empty in this stub; the library fails it
                // with a ProviderDisabledException.
                override fun onProviderDisabled(provider: String) = emitter.onComplete()
                override fun onProviderEnabled(provider: String) = Unit
                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            }
            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
            emitter.setCancellable { locationManager.removeUpdates(listener) }
        }.subscribeOn(AndroidSchedulers.mainThread())
        return add(timeOut?.let { request.timeout(it.time, it.timeUnit) } ?: request, transformer)
    }

    fun setDefaultLocation(location: Location?): LocationRequestBuilder = apply { defaultLocation = location }

    fun create(): Maybe<Location> {
        val result = Maybe.concat(requests).firstElement()
        return defaultLocation?.let { result.defaultIfEmpty(it) } ?: result
    }

    private fun add(request: Maybe<Location>, transformer: MaybeTransformer<Location, Location>?) =
        apply { requests += transformer?.let { request.compose(it) } ?: request }
}
