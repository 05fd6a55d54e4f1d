package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.announcement.toDomain
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.models.response.announcement.AnnouncementResponse
import com.app.argo.domain.repository.IAnnouncementRepository
import com.app.argo.data.remote.network.BaseDataSource

class AnnouncementRepository(
    private val api: ApiService
): BaseDataSource(), IAnnouncementRepository {

    override suspend fun getAnnouncementDetailed(id: Int): Resource<Announcement> {
        return getResult {
            api.getAnnouncementDetailed(id)
        }.convert { it?.toDomain() }
    }

    override suspend fun getAnnouncementPage(
        orderBy: String?,
        search: String?,
        size: Int,
        offset: Int
    ): Resource<AnnouncementResponse> {
        return getResult {
            // orderBy and search go to the API as given, null included, alongside size and offset.
            api.getAnnouncements(
                orderBy,
                search,
                size,
                offset
            )
        }.convert { it?.toDomain() }
    }

}
