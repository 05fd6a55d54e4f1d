/*
 * Exposes the network manager's state LiveData to the no-internet placeholder. The periodic-check
 * extensions call networkManager.checkNetwork through this class.
 */
package app.error

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.models.NetworkState

class PlaceholderNoInternetViewModel(
    val networkManager: NetworkManager
) : ViewModel() {

    /**
     * Refers to the manager's own LiveData instance, so values the manager posts reach observers
     * here.
     */
    val networkState: MutableLiveData<NetworkState> = networkManager.networkStateLiveData

}
