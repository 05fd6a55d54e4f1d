package com.app.argo.common.extensions

import androidx.lifecycle.MutableLiveData

/**
 * Notifies observers to different threads about updating livedata
 *
 */
fun <T> MutableLiveData<T>.notifyObserverIO() {
    // postValue may be called from any thread. Delivery to observers happens later on the main
    // thread, and several posts before then collapse into the last one.
    postValue(value)
}

/**
 * Notifies observers for the same thread that LiveData value has been updated
 */
inline fun <T> MutableLiveData<T>.notifyObserver() {
    // Must run on the main thread. Reassigning the same value still notifies observers, because
    // LiveData does not compare old and new values.
    value = value
}
