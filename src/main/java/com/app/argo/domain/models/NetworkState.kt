/*
 * Holds one connectivity flag, as carried by NetworkManager's LiveData.
 */
package com.app.argo.domain.models

data class NetworkState(
    val networkState: Boolean
)
