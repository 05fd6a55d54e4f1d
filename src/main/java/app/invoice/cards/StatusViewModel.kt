package app.invoice.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {

    /**
     * Shared between the invoice and payment screens: count holds the invoice id to pay, total the
     * position of the card chosen for it.
     */
    private val mutableCount = MutableLiveData<Int>()
    val count: MutableLiveData<Int> get() = mutableCount

    private val mutableTotal = MutableLiveData<Int>()
    val total: MutableLiveData<Int> get() = mutableTotal

    var text = ""
}
