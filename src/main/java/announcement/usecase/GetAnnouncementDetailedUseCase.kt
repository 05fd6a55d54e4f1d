/*
 * Fetches one announcement by id from the repository and returns only the resource's data. A
 * failed or empty response therefore reaches callers as null, with no status code.
 */
package announcement.usecase

import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.repository.IAnnouncementRepository
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementDetailedUseCase

class GetAnnouncementDetailedUseCase(
    private val announcementPageRepository: IAnnouncementRepository
) : IGetAnnouncementDetailedUseCase {

    override suspend fun getAnnouncementDetailed(
        id: Int,
    ): Announcement? = announcementPageRepository
        .getAnnouncementDetailed(id)
        .data
}
