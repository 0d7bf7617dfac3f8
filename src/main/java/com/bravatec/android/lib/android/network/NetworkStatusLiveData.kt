/*
 * A Boolean network-status stream, observed forever or per lifecycle owner, with removal per
 * owner.
 */
package com.bravatec.android.lib.android.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface NetworkStatusLiveData {
    fun observeForever(observer: Observer<in Boolean>)
    fun observeNetworkStatus(owner: LifecycleOwner, observer: Observer<in Boolean>)
    fun removeObserver(owner: LifecycleOwner)
}
