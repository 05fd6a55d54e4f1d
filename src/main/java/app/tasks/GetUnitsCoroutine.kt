/*
 * Fetches a page of units narrowed by company, project, department, type, status and query, and
 * stores the results on the view model.
 */
package app.tasks

class GetUnitsCoroutine(
    private val viewModel: TaskCreateViewModel,
    private val companyId: Int?,
    private val query: String?,
    private val page: Int?,
    private val sortBy: String?,
    private val projectId: Int?,
    private val type: String?,
    private val status: String?,
    private val departmentId: Int?,
    private val pageSize: Int?
) {
    suspend fun execute() {
        // All nine arguments pass through unchanged, nulls included.
        viewModel.units.value = viewModel.unitsUseCase.getUnits(
            companyId, query, page, sortBy, projectId, type, status, departmentId, pageSize
        ).results
    }
}
