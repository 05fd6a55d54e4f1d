package app.invoice.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {

    /**
     * Only this class can write these values; observers get read-only LiveData.
     */
    private val mutableCount = MutableLiveData<Int>()
    val count: LiveData<Int> get() = mutableCount

    private val mutableTotal = MutableLiveData<Int>()
    val total: LiveData<Int> get() = mutableTotal

    var text = ""
}
