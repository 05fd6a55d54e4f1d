package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.announcement.Announcement

interface IGetAnnouncementPageUseCase {
    /**
     * A null ordering or search is left out of the request, while page size and offset are required.
     */
    suspend fun getAnnouncementPage(
        ordering: String?,
        search: String?,
        pageSize: Int,
        offset: Int
    ): List<Announcement>?
}
