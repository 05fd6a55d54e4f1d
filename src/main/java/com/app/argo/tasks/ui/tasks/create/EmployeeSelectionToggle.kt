/*
 * Toggles one employee in the task creation form's selection. The click callback receives an id
 * and name pair; both are removed from the view model's two selection lists only when both are
 * present, otherwise both are added. It then rewrites the selected-names text and refreshes the
 * submit state.
 */
package com.app.argo.tasks.ui.tasks.create

import app.util.joinCollection

internal class EmployeeSelectionToggle(private val fragment: CreateTaskFragment) : (Pair<Int, String>) -> Unit {

    override fun invoke(employees: Pair<Int, String>) {
        if (fragment.viewModel.selectedEmployees.contains(employees.second) && fragment.viewModel.selectedEmployeeIds.contains(employees.first)) {
            fragment.viewModel.selectedEmployeeIds.remove(employees.first)
            fragment.viewModel.selectedEmployees.remove(employees.second)
        } else {
            fragment.viewModel.selectedEmployeeIds.add(employees.first)
            fragment.viewModel.selectedEmployees.add(employees.second)
        }
        fragment.viewBinding.selectedEmployeesText.setText(
            fragment.viewModel.selectedEmployees.joinCollection(),
        )
        // Runs after the selection lists change, so the submit button sees the new selection.
        fragment.updateSubmitState(fragment)
    }
}
