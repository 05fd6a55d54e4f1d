/*
 * Declares a suspending lookup of one Announcement by Int id, possibly null.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.announcement.Announcement

interface IGetAnnouncementDetailedUseCase {
    suspend fun getAnnouncementDetailed(id: Int): Announcement?
}
