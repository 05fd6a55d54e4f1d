/*
 * Requests one page of a company's projects matching a query and publishes its results on the view
 * model.
 */
package app.tasks

class GetProjectsCoroutine(
    private val viewModel: TaskCreateViewModel,
    private val companyId: Int?,
    private val query: String?,
    private val sortBy: String?,
    private val page: Int?,
    private val pageSize: Int?
) {
    suspend fun execute() {
        // Here sortBy comes before page.
        viewModel.projects.value = viewModel.projectsUseCase.getProjects(
            companyId, query, sortBy, page, pageSize
        ).results
    }
}
