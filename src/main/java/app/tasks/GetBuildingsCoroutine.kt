/*
 * Fetches one filtered, sorted page of buildings and stores its result list on the create-task
 * view model.
 */
package app.tasks

class GetBuildingsCoroutine(
    private val viewModel: TaskCreateViewModel,
    private val companyId: Int?,
    private val query: String?,
    private val page: Int?,
    private val sortBy: String?,
    private val sortOrder: String?,
    private val pageSize: Int?,
    private val status: Int?
) {
    suspend fun execute() {
        // Assignment replaces the whole list, so earlier pages are dropped, not appended.
        viewModel.buildings.value = viewModel.buildingsUseCase.getBuildings(
            companyId, query, page, sortBy, sortOrder, pageSize, status
        ).results
    }
}
