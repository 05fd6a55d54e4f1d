package com.app.argo.tasks.ui.tasks.create

import app.util.AppUtils

/**
 * Toggles one employee given as (id, name): both are removed only when the name and the id are
 * already selected; otherwise both are added.
 */
internal class EmployeeSelectionToggle(private val fragment: CreateTaskFragment) : (Pair<Int, String>) -> Unit {

    override fun invoke(employees: Pair<Int, String>) {
        if (fragment.getViewModel().selectedEmployeeNames.contains(employees.second) && fragment.getViewModel().selectedEmployeeIds.contains(employees.first)) {
            fragment.getViewModel().selectedEmployeeIds.remove(employees.first)
            fragment.getViewModel().selectedEmployees.remove(employees.second)
        } else {
            fragment.getViewModel().selectedEmployeeIds.add(employees.first)
            fragment.getViewModel().selectedEmployees.add(employees.second)
        }
        fragment.getViewBinding().selectedEmployeesText.setText(
            AppUtils.joinCollection(
                fragment.getViewModel().selectedEmployeeNames,
            ),
        )
        // Runs after the selection lists change, so listeners and the submit button see the new
        // selection.
        fragment.getViewModel().notifySelectionChanged()
        fragment.updateSubmitState()
    }
}
