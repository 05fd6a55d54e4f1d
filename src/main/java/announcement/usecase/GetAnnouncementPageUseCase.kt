/*
 * Requests one page of announcements from the repository using the given ordering, search text,
 * page size and offset. It logs the request, the result times and the status code. It returns only
 * the result list, which is null when the resource carries no data.
 */
package announcement.usecase

import com.app.argo.common.convertNetworkDateToPresentationDate
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.repository.IAnnouncementRepository
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementPageUseCase
import timber.log.Timber

class GetAnnouncementPageUseCase(
    private val announcementPageRepository: IAnnouncementRepository
) : IGetAnnouncementPageUseCase {

    override suspend fun getAnnouncementPage(
        ordering: String?,
        search: String?,
        pageSize: Int,
        offset: Int
    ): List<Announcement>? {
        Timber.d("Announcements paging :: Send - orderBy '$ordering' offset '$offset' query '$search'")
        val resource = announcementPageRepository.getAnnouncementPage(
            ordering,
            search,
            pageSize,
            offset
        )

        // The converted times appear only in this log message and are not stored or returned.
        Timber.d("Announcements paging :: Result - ${resource.data?.results?.map { it.time?.let { time -> convertNetworkDateToPresentationDate(time) } }}")

        Timber.d("401 Handler :: Finally in usecase: ${resource.statusCode}")

        return resource.data?.results
    }

}
