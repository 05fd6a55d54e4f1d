package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.models.response.announcement.AnnouncementResponse

interface IAnnouncementRepository {
    /**
     * A null order or search is left out of the request.
     */
    suspend fun getAnnouncementPage(
        orderBy: String?,
        search: String?,
        size: Int,
        offset: Int
    ): Resource<AnnouncementResponse>

    suspend fun getAnnouncementDetailed(id: Int): Resource<Announcement>
}
