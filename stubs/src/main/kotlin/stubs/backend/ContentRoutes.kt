// Stand-in for the company's server (not the real backend): announcements and the services
// catalogue (categories, services and their link / quick-message / file scripts).
package stubs.backend

internal fun Backend.registerContentRoutes() {
    route("GET", "announcements/clients") { call ->
        val search = call.query("search")
        val found = store.announcements.values.filter { matchesSearch(search, it.title, it.content) }
        val sorted = ordered(call, found, mapOf<String, (Announcement) -> Comparable<*>?>(
            "dispatch_time" to { it.dispatchTime },
            "title" to { it.title.lowercase() },
            "id" to { it.id },
        ), "-dispatch_time", compareByDescending { it.id })
        jsonResponse(200, page(call, sorted) { announcementJson(call, it) })
    }

    route("GET", "announcements/clients/(\\d+)") { call ->
        val a = store.announcements[call.pathInt(0)] ?: notFound()
        jsonResponse(200, announcementJson(call, a))
    }

    // The services routes are read with kotlinx.serialization: types are strict (initial_amount is
    // a string in the list and a number in the detail).
    route("GET", "v2/services/for_clients", auth = false) { call ->
        val uncategorized = call.queryBool("uncategorized")
        val category = call.queryInt("category")
        val found = store.services.values.filter { s ->
            (uncategorized == null || (s.categoryId == null) == uncategorized) &&
                (category == null || s.categoryId == category) &&
                matchesSearch(call.query("search"), s.name, s.shortDescription)
        }.sortedWith(compareBy<Service> { it.order }.thenBy { it.id })
        jsonResponse(200, page(call, found) { s ->
            obj(
                "id" to s.id, "name" to s.name, "short_description" to s.shortDescription,
                "initial_amount" to s.initialAmount.setScale(2).toPlainString(),
                "category" to s.categoryId, "image_for_list" to store.file(s.listImageFileId).path, "order" to s.order,
            )
        })
    }

    route("GET", "v2/services/for_clients/(\\d+)", auth = false) { call ->
        val s = store.services[call.pathInt(0)] ?: notFound()
        jsonResponse(200, obj(
            "id" to s.id, "name" to s.name, "short_description" to s.shortDescription,
            "initial_amount" to s.initialAmount.toDouble(), "description" to s.description,
            "category" to s.categoryId, "image_for_retrieve" to store.file(s.detailImageFileId).path,
            "scripts" to s.scripts.map { obj("type" to it.type, "name" to it.name, "action" to it.action) },
        ))
    }

    route("GET", "v2/services/for_clients_categories", auth = false) { call ->
        val sorted = store.categories.values.sortedWith(compareBy<ServiceCategory> { it.order }.thenBy { it.id })
        jsonResponse(200, page(call, sorted) { c ->
            obj("id" to c.id, "name" to c.name, "short_description" to c.shortDescription, "order" to c.order)
        })
    }
}

/** Announcement images are absolute URLs (the app hands them to the image loader as they are). */
private fun Backend.announcementJson(call: Call, a: Announcement): Map<String, Any?> {
    fun image(fileId: Int?) = fileId?.let { obj("id" to it, "url" to call.absolute(store.file(it).path)) }
    return obj(
        "id" to a.id, "title" to a.title, "content" to a.content, "dispatch_time" to a.dispatchTime,
        "image" to image(a.imageFileId), "default_image" to image(a.defaultImageFileId),
    )
}
