package servicedetail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.FileManager
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.usecase.services.ServicesUseCase
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import kotlinx.coroutines.launch

/**
 * One service with its scripts: the files are downloaded and opened through the chat use case,
 * and a quick message is sent to the client's chat with the company.
 */
class ServiceDetailViewModel(
    application: Application,
    private val servicesUseCase: ServicesUseCase,
    private val chatUseCase: IChatUseCase,
    val fileManager: FileManager
) : AndroidViewModel(application) {

    val service = MutableLiveData<ServiceWithScripts>()
    val isLoadingData = MutableLiveData<Boolean>()

    /**
     * Each download step posts the file with its progress and status.
     */
    val attachment: LiveData<AttachmentFile> = chatUseCase.getDownloadFileLiveData()

    fun loadServiceDetails(serviceId: Long) {
        viewModelScope.launch {
            isLoadingData.value = true
            servicesUseCase.loadServiceById(serviceId.toInt()).collect {
                service.value = it
                isLoadingData.value = false
            }
        }
    }

    fun sendQuickMessage(message: String) {
        viewModelScope.launch {
            chatUseCase.sendMessage(getApplication(), message)
        }
    }

    /**
     * A file on the device is opened, one being downloaded is left alone, and any other is
     * downloaded and then opened.
     */
    suspend fun downloadFile(file: AttachmentFile, context: Context) {
        when (file.downloadStatus) {
            LoadStatus.SUCCESS -> chatUseCase.viewFile(context, file)
            LoadStatus.LOADING -> {}
            else -> chatUseCase.downloadAndOpenFile(context, file)
        }
    }
}
