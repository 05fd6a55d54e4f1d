/*
 * Holds a flag telling observers whether to show an error screen; postValue lets showErrorFragment
 * be called from any thread.
 */
package com.app.argo.data.managers

import androidx.lifecycle.MutableLiveData

class ErrorManager() {

    val showErrorFragmentLiveData: MutableLiveData<Boolean> = MutableLiveData()

    suspend fun showErrorFragment(showErrorFragment: Boolean) {
        val _showErrorFragment = showErrorFragment
        showErrorFragmentLiveData.postValue(_showErrorFragment)
    }
}
