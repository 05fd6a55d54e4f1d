/*
 * Holds the state for acting on an existing task: the shared attachment list, a loading flag and
 * the status-change result, which changeTaskStatusCoroutine fills. Attachments are added on the IO
 * dispatcher within the view model's scope.
 */
package app.tasks

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskActionViewModel(
    val chatUseCase: IChatUseCase,
    val taskUseCase: ITaskUseCase,
) : ViewModel() {

    val attachments = chatUseCase.getAttachmentLiveData()
    /**
     * Set once the status change has been answered (true on success); empty until then.
     */
    val statusChanged = MutableLiveData<Boolean>()
    /**
     * Starts false, so no progress shows before a status change.
     */
    val isLoading = MutableLiveData(false)

    fun addAttachment(context: Context, file: Attachment) = viewModelScope.launch(Dispatchers.IO){
        chatUseCase.addAttachment(context, file)
    }
}
