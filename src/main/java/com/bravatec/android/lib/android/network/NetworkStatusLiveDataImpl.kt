/*
 * Turns connectivity callbacks into a Boolean LiveData of internet availability. While it has
 * active observers, it seeds its value from NetworkManager and keeps one callback registered.
 * Validated capability changes post true, and a lost network triggers a delayed re-check. Equal
 * consecutive values are dropped in setValue.
 */
package com.bravatec.android.lib.android.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class NetworkStatusLiveDataImpl constructor(
    private val connectivityManager: ConnectivityManager?,
    private val networkManager: NetworkManager
) : MutableLiveData<Boolean>(), NetworkStatusLiveData {

    /**
     * Created lazily and only once, so the same instance is registered in onActive and
     * unregistered in onInactive.
     */
    private val connectivityManagerCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Posts only true, and only for networks that both offer internet and are
                // validated; false can come only from the onLost re-check.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    postValue(true)
                }
            }

            /**
             * Waits 100 ms on the main thread, then posts what NetworkManager reports, which may
             * still be true if another network is active.
             */
            override fun onLost(network: Network) {
                @OptIn(DelicateCoroutinesApi::class)
                GlobalScope.launch(Dispatchers.Main) {
                    delay(TimeUnit.MILLISECONDS.toMillis(100))
                    postValue(networkManager.isInternetAvailable())
                }
            }
        }
    }

    /**
     * Sets the value synchronously; LiveData calls onActive on the main thread, which setValue
     * requires.
     */
    private fun updateConnection() {
        value = networkManager.isInternetAvailable()
    }

    override fun observeForever(observer: Observer<in Boolean>) {
        super.observeForever(observer)
    }

    override fun observeNetworkStatus(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        super.observe(owner, observer)
    }

    @SuppressLint("NewApi")
    override fun onActive() {
        super.onActive()
        // Seeds the current state before registering, so new observers get a value without waiting
        // for a callback.
        updateConnection()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(connectivityManagerCallback)
        } else {
            // Before N there is no default-network callback, so it listens to cellular or Wi-Fi
            // networks instead.
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            connectivityManager?.registerNetworkCallback(
                networkRequest,
                connectivityManagerCallback
            )
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Runs once no active observers remain.
        connectivityManager?.unregisterNetworkCallback(connectivityManagerCallback)
    }

    override fun removeObserver(owner: LifecycleOwner) {
        super.removeObservers(owner)
    }

    /**
     * postValue also ends here, so repeated posts of true are filtered as well; the first value
     * always differs from the initial null.
     */
    override fun setValue(value: Boolean?) {
        if (this.value == value) {
            return
        }
        super.setValue(value)
    }
}
