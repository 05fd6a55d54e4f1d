/*
 * Fetches one announcement by id and stores the result, null included, in detailedState.
 */
package app.announcement

suspend fun AnnouncementDetailedViewModel.getAnnouncementDetailedSuspend(announcementId: Int) {
    val data = getAnnouncementDetailedUseCase.getAnnouncementDetailed(id = announcementId)
    detailedState.value = data
}
