// Stand-in for the company's server (not the real backend): tasks ("issues") for employees and
// clients, task creation and status changes with history, and the pickers the task form lists
// (service types, projects, buildings, units, clients, employees).
package stubs.backend

internal val TASK_STATUSES = listOf("pending", "in_progress", "completed", "canceled")

internal fun Backend.registerTaskRoutes() {
    // A POST without a body: all filters travel in the query.
    route("POST", "issues/select/issues") { call ->
        val me = employee(call)
        val forMe = call.queryBool("for_me") ?: false
        val statuses = statusFilter(call.query("status"))
        val found = store.tasks.values.filter { t ->
            (!forMe || me.id in t.performerIds) && (statuses == null || t.status in statuses)
        }.sortedWith(compareByDescending<Task> { it.createdAt }.thenByDescending { it.id })
        jsonResponse(200, page(call, found) { taskJson(it, me) })
    }

    route("GET", "issues/for_clients") { call ->
        val me = call.me
        if (!me.isClient) forbidden()
        val statuses = statusFilter(call.query("status"))
        val found = store.tasks.values.filter { t -> t.clientId == me.id && (statuses == null || t.status in statuses) }
            .sortedWith(compareByDescending<Task> { it.createdAt }.thenByDescending { it.id })
        val body = page(call, found) { taskJson(it, me) }
        // What the client has now been shown is no longer "unseen".
        val shown = (body["results"] as List<*>).map { (it as Map<*, *>)["id"] as Int }.toSet()
        found.filter { it.id in shown }.forEach { it.unseenByClient = false }
        jsonResponse(200, body)
    }

    route("GET", "issues/for_employees/(\\d+)") { call ->
        val me = employee(call)
        val task = store.tasks[call.pathInt(0)] ?: notFound()
        task.seenBy += me.id
        jsonResponse(200, taskJson(task, me))
    }

    route("POST", "issues/for_employees") { call ->
        val me = employee(call)
        if (!me.canWrite("issues")) forbidden("Creating tasks needs write access to issues.")
        val body = call.json()
        val errors = LinkedHashMap<String, Any?>()
        val name = body.string("name")?.trim().orEmpty()
        if (name.isEmpty()) errors["name"] = listOf("This field is required.")
        val unitId = body.int("unit", "unit_id")
        if (unitId == null || store.units[unitId] == null) errors["unit"] = listOf("Select a valid unit.")
        val performers = body.ids(arrayOf("performers", "performer"), arrayOf("id"))
        if (performers.isEmpty()) errors["performers"] = listOf("Select at least one performer.")
        else if (performers.any { id -> store.users[id]?.let { !it.isClient && it.forIssues } != true }) {
            errors["performers"] = listOf("Select valid performers.")
        }
        val clientId = body.int("client", "client_id")
        if (clientId != null && store.users[clientId]?.isClient != true) errors["client"] = listOf("Select a valid client.")
        val typeValue = body.int("service_type", "serviceType")
        if (typeValue != null && store.serviceTypes[typeValue] == null) errors["service_type"] = listOf("Select a valid service type.")
        val price = body.double("price")
        if (price != null && price < 0) errors["price"] = listOf("Ensure this value is not negative.")
        val media = body.ids(arrayOf("media"), arrayOf("background_file_id", "backgroundFileId", "id"))
        if (media.any { store.files[it] == null }) errors["media"] = listOf("Unknown file.")
        if (errors.isNotEmpty()) throw ApiError(400, "", errors)

        val task = Task(
            id = store.nextTaskId++, name = name, description = body.string("description").orEmpty(),
            status = "pending", createdAt = Clock.now(), performerIds = performers.distinct(), unitId = unitId!!,
            clientId = clientId, serviceTypeValue = typeValue, price = price,
            informClient = body.bool("is_inform_client_via_push", "isInformClientViaPush") ?: false,
            mediaFileIds = media, authorId = me.id,
        )
        task.seenBy += me.id
        task.unseenByClient = clientId != null
        store.tasks[task.id] = task
        jsonResponse(201, obj(
            "id" to task.id, "name" to task.name, "performer" to task.performerIds.first(),
            "performers" to task.performerIds, "unit" to task.unitId, "client" to task.clientId,
            "status" to task.status, "created_at" to task.createdAt, "description" to task.description,
            "service_type" to task.serviceTypeValue, "price" to task.price?.toInt(),
            "media" to task.mediaFileIds.map { fileJson(it) },
            "is_inform_client_via_push" to task.informClient,
        ))
    }

    route("PATCH", "issues/for_employees/(\\d+)/change_status") { call ->
        val me = employee(call)
        val task = store.tasks[call.pathInt(0)] ?: notFound()
        if (!me.canWrite("issues") && me.id !in task.performerIds) forbidden()
        val body = call.json()
        val newStatus = body.string("new_status", "newStatus", "status")?.trim()
        if (newStatus == null || newStatus !in TASK_STATUSES) {
            throw ApiError(400, "", obj("new_status" to listOf("\"${newStatus ?: ""}\" is not a valid choice.")))
        }
        val files = body.ids(arrayOf("files"), arrayOf("background_file_id", "backgroundFileId", "id"))
        if (files.any { store.files[it] == null }) throw ApiError(400, "", obj("files" to listOf("Unknown file.")))
        val show = body.bool("is_show_details_to_client", "isShowDetailsToClient") ?: false
        task.history += HistoryEntry(me.id, task.status, newStatus, body.string("comment"), Clock.now(), files, show)
        task.status = newStatus
        task.seenBy.clear()
        task.seenBy += me.id
        if (task.clientId != null) task.unseenByClient = true
        jsonResponse(200, taskJson(task, me))
    }

    route("GET", "payments/select/service-types") { call ->
        call.me
        jsonResponse(200, page(call, store.serviceTypes.values.toList()) { obj("name" to it.name, "value" to it.value) })
    }

    route("GET", "realty/select/projects") { call ->
        employee(call)
        val clients = idsOf(call, "client_id", "client_ids")
        val found = store.projects.values.filter { p ->
            matchesSearch(call.query("search"), p.name) &&
                (clients == null || unitsOfProject(p.id).any { u -> store.clientsOf(u.id).any { it in clients } })
        }
        jsonResponse(200, page(call, found) { p -> obj("id" to p.id, "name" to p.name, "is_empty" to unitsOfProject(p.id).isEmpty()) })
    }

    route("GET", "realty/select/buildings") { call ->
        employee(call)
        val projects = idsOf(call, "project_id", "project_ids")
        val clients = idsOf(call, "client_id", "client_ids")
        val found = store.buildings.values.filter { b ->
            matchesSearch(call.query("search"), b.name) &&
                (projects == null || b.projectId in projects) &&
                (clients == null || store.units.values.any { u -> u.buildingId == b.id && store.clientsOf(u.id).any { it in clients } })
        }
        jsonResponse(200, page(call, found) { b ->
            val p = store.projectOf(b)
            obj("id" to b.id, "name" to b.name, "project" to obj("id" to p.id, "name" to p.name))
        })
    }

    route("GET", "realty/select/units") { call ->
        employee(call)
        val projects = idsOf(call, "project_id", "project_ids")
        val buildings = idsOf(call, "building_id", "building_ids")
        val clients = idsOf(call, "client_id", "client_ids")
        val found = store.units.values.filter { u ->
            val b = store.buildingOf(u)
            matchesSearch(call.query("search"), u.name) &&
                (projects == null || b.projectId in projects) &&
                (buildings == null || b.id in buildings) &&
                (clients == null || store.clientsOf(u.id).any { it in clients })
        }
        jsonResponse(200, page(call, found) { u -> unitJson(u) })
    }

    route("GET", "users/select/employees") { call ->
        employee(call)
        val forIssues = call.queryBool("for_issues")
        val found = store.users.values.filter { u ->
            !u.isClient && (forIssues != true || u.forIssues) &&
                matchesSearch(call.query("search"), u.firstName, u.lastName, u.fullName, u.email)
        }.sortedWith(compareBy<User> { it.lastName }.thenBy { it.firstName })
        jsonResponse(200, page(call, found) { obj("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) })
    }
}

internal fun Backend.employee(call: Call): User {
    val me = call.me
    if (me.isClient) forbidden()
    return me
}

/** "pending-in_progress" → {pending, in_progress}; absent or empty = no filter. */
private fun statusFilter(value: String?): Set<String>? {
    val v = value?.trim().orEmpty()
    if (v.isEmpty() || v == "null" || v == "all") return null
    val parts = v.split('-', ',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
    for (p in parts) if (p !in TASK_STATUSES) throw ApiError(400, "", obj("status" to listOf("\"$p\" is not a valid choice.")))
    return parts
}

private fun idsOf(call: Call, single: String, plural: String): Set<Int>? {
    val one = call.queryInt(single)
    val many = call.queryInts(plural)
    if (one == null && many == null) return null
    return (many ?: emptySet()) + listOfNotNull(one)
}

private fun Backend.unitsOfProject(projectId: Int): List<Flat> =
    store.units.values.filter { store.buildingOf(it).projectId == projectId }

internal fun Backend.unitJson(u: Flat): Map<String, Any?> {
    val b = store.buildingOf(u)
    val p = store.projectOf(b)
    return obj("id" to u.id, "name" to u.name,
        "building" to obj("id" to b.id, "name" to b.name, "project" to obj("id" to p.id, "name" to p.name)))
}

internal fun Backend.fileJson(fileId: Int): Map<String, Any?> = obj("id" to fileId, "url" to store.file(fileId).path)

/** The task as the app's TaskDto; a client sees only the history entries meant for clients. */
internal fun Backend.taskJson(t: Task, viewer: User): Map<String, Any?> {
    val unit = store.units.getValue(t.unitId)
    val building = store.buildingOf(unit)
    val project = store.projectOf(building)
    val client = user(t.clientId)
    val type = t.serviceTypeValue?.let { store.serviceTypes[it] }
    fun person(u: User?) = u?.let { obj("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) }
    return obj(
        "id" to t.id, "name" to t.name, "status" to t.status, "created_at" to t.createdAt,
        "performers" to t.performerIds.map { person(user(it)) },
        "unit" to obj("id" to unit.id, "name" to unit.name),
        "client" to person(client),
        "project" to obj("id" to project.id, "name" to project.name),
        "building" to obj("id" to building.id, "name" to building.name),
        "for_me" to (viewer.id in t.performerIds),
        "is_inform_client_via_push" to t.informClient,
        "description" to t.description,
        "service_type" to type?.let { obj("name" to it.name, "value" to it.value.toString()) },
        "price" to t.price,
        "statuses_history" to t.history.filter { !viewer.isClient || it.showToClient }.map { h ->
            val author = user(h.authorId)
            obj(
                "author" to obj("first_name" to author?.firstName.orEmpty(), "last_name" to author?.lastName.orEmpty()),
                "new_status" to h.newStatus, "old_status" to h.oldStatus, "comment" to h.comment,
                "created_at" to h.createdAt, "files" to h.fileIds.map { fileJson(it) },
                "is_show_details_to_client" to h.showToClient,
            )
        },
        "media" to t.mediaFileIds.map { fileJson(it) },
    )
}
