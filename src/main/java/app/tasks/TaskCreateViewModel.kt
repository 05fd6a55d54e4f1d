/*
 * Backs the task-creation form: on creation it loads clients, projects, buildings, units, service
 * types and employees in separate IO coroutines and empties the chat attachment store, each list
 * arriving through its LiveData. The filter id fields are read as default arguments when a loader
 * runs, so setting them and then calling updateFilters refetches the lists narrowed by them.
 * Uploaded attachments record their ids in imageIds, which addTaskCoroutine sends with the create
 * request.
 */
package app.tasks

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.buildings.BuildingResultResponse
import com.app.argo.domain.models.response.clients.ClientResultResponse
import com.app.argo.domain.models.response.employees.EmployeeResultResponse
import com.app.argo.domain.models.response.payments.ServiceTypeResultResponse
import com.app.argo.domain.models.response.projects.ProjectResultResponse
import com.app.argo.domain.models.response.tasks.TaskCreateImageId
import com.app.argo.domain.models.response.units.UnitResultResponse
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import com.app.argo.domain.usecase_interfaces.buildings.BuildingsUseCase
import com.app.argo.domain.usecase_interfaces.clients.ClientsUseCase
import com.app.argo.domain.usecase_interfaces.employees.EmployeesUseCase
import com.app.argo.domain.usecase_interfaces.payments.PaymentsUseCase
import com.app.argo.domain.usecase_interfaces.projects.ProjectsUseCase
import com.app.argo.domain.usecase_interfaces.units.UnitsUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskCreateViewModel(
    val taskUseCase: ITaskUseCase,
    val chatUseCase: IChatUseCase,
    val clientsUseCase: ClientsUseCase,
    val projectsUseCase: ProjectsUseCase,
    val buildingsUseCase: BuildingsUseCase,
    val unitsUseCase: UnitsUseCase,
    val paymentsUseCase: PaymentsUseCase,
    val employeesUseCase: EmployeesUseCase,
) : ViewModel() {

    /**
     * Backed by the chat use case's attachment store, which init clears.
     */
    val attachmentLiveData = chatUseCase.getAttachmentLiveData()

    val clients = MutableLiveData<List<ClientResultResponse>>()
    val projects = MutableLiveData<List<ProjectResultResponse>>()
    val buildings = MutableLiveData<List<BuildingResultResponse>>()
    val units = MutableLiveData<List<UnitResultResponse>>()
    val employees = MutableLiveData<List<EmployeeResultResponse>>()
    val serviceTypes = MutableLiveData<List<ServiceTypeResultResponse>>()
    /**
     * Filled by addAttachment in the order uploads finish, which need not be the order they
     * started, since each runs in its own coroutine.
     */
    val imageIds = mutableListOf<TaskCreateImageId>()
    // Mutable backing lists exposed read-only
    private val _fileNames = mutableListOf<String>()
    val fileNames: List<String> = _fileNames
    private val _selectedIds = mutableListOf<Int>()
    val selectedIds: List<Int> = _selectedIds
    /**
     * Each filter is read only when a loader is called without that argument; changing one has no
     * effect until a loader or updateFilters runs.
     */
    var clientFilterId: Int? = null
    var projectFilterId: Int? = null
    var buildingFilterId: Int? = null
    var unitFilterId: Int? = null
    var employeeFilterId: Int? = null
    /**
     * The value of the picked service type; null until one is picked.
     */
    var serviceTypeId: Int? = null
    /**
     * The picked executors: their ids, and their names in the same order.
     */
    val selectedEmployeeIds = mutableListOf<Int>()
    val selectedEmployees = mutableListOf<String>()

    init {
        // The field initializers above have already run, so every filter id is still null here and
        // the first client load is unfiltered.
        viewModelScope.launch(Dispatchers.IO) {
            clients.postValue(
                clientsUseCase.getClients(
                    projectId = projectFilterId,
                    buildingId = buildingFilterId,
                    unitId = unitFilterId,
                ).results
            )
        }
        // Each loader launches its own coroutine, so these requests run concurrently and their
        // lists may arrive in any order.
        getProjects()
        getBuildings()
        getUnits()
        getServiceTypes()
        getEmployees()
        // Runs in its own coroutine, with no ordering against an addAttachment started right after
        // creation.
        viewModelScope.launch(Dispatchers.IO) { chatUseCase.clearAllAttachment() }
    }

    fun addAttachment(context: Context, file: Attachment) = viewModelScope.launch(Dispatchers.IO) {
        // The returned id is both appended to imageIds and written back into the passed file
        // object, which is changed in place.
        val id = chatUseCase.addAttachment(context, file)
        imageIds.add(TaskCreateImageId(id))
        file.idFile = id
    }

    /**
     * Passing an argument overrides the matching filter for this call only; the stored filter
     * fields are left as they are.
     */
    fun getBuildings(
        projectId: Int? = projectFilterId,
        search: String? = null,
        clientId: Int? = clientFilterId,
        ordering: String? = null,
        address: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
    ) = viewModelScope.launch(Dispatchers.IO) {
        // postValue delivers on the main thread; if two loads finish before it runs, observers see
        // only the list posted last.
        buildings.postValue(
            buildingsUseCase.getBuildings(projectId, search, clientId, ordering, address, page, pageSize).results
        )
    }

    fun getEmployees(
        isActive: Boolean? = null,
        search: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
    ) = viewModelScope.launch(Dispatchers.IO) {
        // The posted list replaces the previous one, so loading page 2 shows only that page rather
        // than adding to page 1.
        employees.postValue(employeesUseCase.getEmployees(isActive, search, page, pageSize).results)
    }

    fun getProjects(
        clientId: Int? = clientFilterId,
        search: String? = null,
        ordering: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
    ) = viewModelScope.launch(Dispatchers.IO) {
        projects.postValue(projectsUseCase.getProjects(clientId, search, ordering, page, pageSize).results)
    }

    /**
     * Takes no filters, so each call reloads the same list.
     */
    fun getServiceTypes() = viewModelScope.launch(Dispatchers.IO) {
        serviceTypes.postValue(paymentsUseCase.getServiceTypes().results)
    }

    /**
     * Reads all three of projectFilterId, buildingFilterId and clientFilterId by default.
     */
    fun getUnits(
        projectId: Int? = projectFilterId,
        search: String? = null,
        buildingId: Int? = buildingFilterId,
        ordering: String? = null,
        clientId: Int? = clientFilterId,
        status: String? = null,
        type: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
    ) = viewModelScope.launch(Dispatchers.IO) {
        units.postValue(
            unitsUseCase.getUnits(
                projectId, search, buildingId, ordering, clientId, status, type, page, pageSize
            ).results
        )
    }

    fun updateFilters() {
        // The outer launch only starts the five loaders and returns at once; clients are not
        // reloaded, so a new clientFilterId narrows projects, buildings and units but leaves the
        // clients list as it was.
        viewModelScope.launch(Dispatchers.IO) {
            getProjects()
            getBuildings()
            getUnits()
            getServiceTypes()
            getEmployees()
        }
    }
}
