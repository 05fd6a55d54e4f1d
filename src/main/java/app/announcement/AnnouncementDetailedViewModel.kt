/*
 * Holds one announcement for a detail screen. getAnnouncementDetailed launches a viewModelScope
 * coroutine that runs getAnnouncementDetailedSuspend, which writes the use case result into
 * detailedState for observers of detailed.
 */
package app.announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementDetailedUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AnnouncementDetailedViewModel(
    val getAnnouncementDetailedUseCase: IGetAnnouncementDetailedUseCase
) : ViewModel() {

    /**
     * Starts null and is replaced by each load's result, which may itself be null.
     */
    val detailedState = MutableStateFlow<Announcement?>(null)
    val detailed: StateFlow<Announcement?> = detailedState.asStateFlow()

    fun getAnnouncementDetailed(id: Int) = viewModelScope.launch {
        getAnnouncementDetailedSuspend(id)
    }
}
