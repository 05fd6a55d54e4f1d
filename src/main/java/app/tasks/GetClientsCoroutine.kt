/*
 * Holds one set of client filters and, when execute runs inside a coroutine, fetches that page
 * through the view model's clientsUseCase.
 */
package app.tasks

class GetClientsCoroutine(
    private val viewModel: TaskCreateViewModel,
    private val companyId: Int?,
    private val query: String?,
    private val page: Int?,
    private val sortBy: String?,
    private val projectId: Int?,
    private val departmentId: Int?,
    private val type: String?,
    private val isActive: Boolean?,
    private val limit: Int?,
    private val offset: Int?
) {
    /**
     * The returned results replace the whole clients list, so earlier pages or searches are not
     * kept.
     */
    suspend fun execute() {
        // Arguments are positional, so their order must match getClients exactly.
        viewModel.clients.value = viewModel.clientsUseCase.getClients(
            companyId, query, page, sortBy, projectId, departmentId, type, isActive, limit, offset
        ).results
    }
}
