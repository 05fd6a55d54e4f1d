package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.announcement.Announcement

interface IGetAnnouncementPageUseCase {
    /**
     * Year and month are nullable strings, while page and page size are required.
     */
    suspend fun getAnnouncementPage(
        year: String?,
        month: String?,
        page: Int,
        pageSize: Int
    ): List<Announcement>
}
