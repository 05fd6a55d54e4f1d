package com.app.argo.domain.manager_interfaces

import android.os.Handler
import androidx.lifecycle.MutableLiveData as t_2
import com.app.argo.domain.models.NetworkState

interface NetworkManager {
    /**
     * Observers read connectivity as a NetworkState wrapping one Boolean.
     */
    val networkStateLiveData: t_2<NetworkState>

    val networkHandler: Handler

    fun checkNetwork()
}
