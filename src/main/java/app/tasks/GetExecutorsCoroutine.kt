/*
 * Loads one page of employees, filtered by activity and query, into the create-task view model.
 */
package app.tasks

class GetExecutorsCoroutine(
    private val viewModel: TaskCreateViewModel,
    private val isActive: Boolean?,
    private val query: String?,
    private val page: Int?,
    private val pageSize: Int?
) {
    suspend fun execute() {
        // Overwrites any earlier employee list.
        viewModel.employees.value = viewModel.employeesUseCase.getEmployees(
            isActive, query, page, pageSize
        ).results
    }
}
