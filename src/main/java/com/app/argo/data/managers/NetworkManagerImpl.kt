/*
 * Checks whether the active network offers internet access. checkNetwork builds a NetworkState
 * from the current capabilities and queues it as a message three seconds ahead. A main-looper
 * Handler then posts that state to networkStateLiveData for observers.
 */
package com.app.argo.data.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.models.NetworkState

class NetworkManagerImpl(private val context: Context) : NetworkManager {

    override val networkStateLiveData: MutableLiveData<NetworkState> = MutableLiveData()

    override fun checkNetwork() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // With no active network getNetworkCapabilities gives null, and the Elvis turns that into
        // a NetworkState of false.
        val message = Message().also {
            it.obj = NetworkState(
                networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ?: false
            )
        }
        networkHandler.sendMessageDelayed(message, 3000)
    }

    /**
     * Expects obj to be a NetworkState as built in checkNetwork; returning true marks the message
     * as handled.
     */
    override val networkHandler = Handler(Looper.getMainLooper()) {
        val networkState = it.obj as NetworkState
        networkStateLiveData.postValue(networkState)
        true
    }
}
