package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.models.response.announcement.AnnouncementResponse

interface IAnnouncementRepository {
    /**
     * Unlike most list calls here, every argument is required and non-null.
     */
    suspend fun getAnnouncementPage(
        search: String,
        status: String,
        page: Int,
        limit: Int
    ): Resource<AnnouncementResponse>

    suspend fun getAnnouncementDetailed(id: Int): Resource<Announcement>
}
