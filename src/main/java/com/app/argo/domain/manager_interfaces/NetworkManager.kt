/*
 * Exposes connectivity through a mutable LiveData of NetworkState, alongside a Handler and a
 * checkNetwork method.
 */
package com.app.argo.domain.manager_interfaces

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.app.argo.domain.models.NetworkState

interface NetworkManager {
    val networkStateLiveData: MutableLiveData<NetworkState>

    val networkHandler: Handler

    fun checkNetwork()
}
