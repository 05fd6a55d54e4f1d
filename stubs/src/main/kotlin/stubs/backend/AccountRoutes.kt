// Stand-in for the company's server (not the real backend): sign-in, token refresh, profile,
// push-token registration, company info and the phrase translations.
package stubs.backend

/**
 * Adds the account routes to the Backend's route list. Patterns are relative to /api/, and
 * dispatch takes the first registered route whose pattern and method both match, so order matters
 * only where patterns overlap.
 */
internal fun Backend.registerAccountRoutes() {
    route("POST", "auth/token/obtain/mobile", auth = false) { call ->
        val body = call.json()
        val email = body.string("email")?.trim().orEmpty()
        val password = body.string("password").orEmpty()
        val missing = LinkedHashMap<String, Any?>()
        if (email.isEmpty()) missing["email"] = listOf("This field is required.")
        if (password.isEmpty()) missing["password"] = listOf("This field is required.")
        // All blank fields are reported together after the detail entry, so an empty password
        // alone gives detail plus a password list. The email is trimmed but the password is not,
        // so a password of spaces counts as present.
        if (missing.isNotEmpty()) throw ApiError(400, "", linkedMapOf<String, Any?>("detail" to "Email and password are required.") + missing)
        // Bad credentials are a 400 (a 401 would send the app into its token-refresh path).
        val user = store.users.values.firstOrNull { it.email.equals(email, ignoreCase = true) && it.password == password }
            ?: throw ApiError(400, "No active account found with the given credentials")
        // The conditions flag is checked only after the credentials match, so a wrong password
        // gets the credentials error even when the flag is absent. Either key spelling is read,
        // and any value other than true is refused.
        if (body.bool("is_conditions_accepted", "isConditionsAccepted") != true) {
            throw ApiError(400, "", obj("is_conditions_accepted" to listOf("This field must be true.")))
        }
        // Signing in lifts any refusal placed on this user by refuseAccessTokens. It also makes
        // them lastSignIn, the default target of the next refusal.
        tokens.refusedUsers -= user.id
        lastSignIn = user.id
        jsonResponse(200, obj(
            "access" to tokens.issue(user.id, Tokens.ACCESS),
            "refresh" to tokens.issue(user.id, Tokens.REFRESH),
            "role" to user.role,
            "subdomain" to store.companies.getValue(user.companyId).subdomain,
        ))
    }

    route("POST", "auth/token/refresh", auth = false) { call ->
        val refresh = call.json().string("refresh")
            ?: throw ApiError(400, "", obj("refresh" to listOf("This field is required.")))
        // An unknown or expired refresh token and one whose user no longer exists both give the
        // same 401 with code token_not_valid. Unlike sign-in, the answer carries no subdomain.
        val user = tokens.verify(refresh, Tokens.REFRESH)?.let { store.users[it.userId] }
            ?: throw ApiError(401, "", obj("detail" to "Token is invalid or expired", "code" to "token_not_valid"))
        jsonResponse(200, obj(
            "access" to tokens.issue(user.id, Tokens.ACCESS),
            "refresh" to tokens.issue(user.id, Tokens.REFRESH),
            "role" to user.role,
        ))
    }

    route("GET", "users/me") { call -> jsonResponse(200, profileJson(call.me)) }

    route("POST", "notifications/token") { call ->
        val body = call.json()
        val token = body.string("token", "firebase_token")?.trim()
        if (token.isNullOrEmpty()) throw ApiError(400, "", obj("token" to listOf("This field is required.")))
        // The map is keyed by token, so the same token registered by another user moves to that
        // user. The echo gives platform "android" when it is absent, and app_version from the
        // first of three keys present, else null.
        store.pushTokens[token] = call.me.id
        jsonResponse(201, obj(
            "token" to token,
            "platform" to (body.string("platform") ?: "android"),
            "app_version" to body.string("app_version", "appVersion", "version"),
        ))
    }

    route("DELETE", "notifications/token") { call ->
        val body = call.json()
        val token = body.string("token", "firebase_token")?.trim()
        if (token.isNullOrEmpty()) throw ApiError(400, "", obj("token" to listOf("This field is required.")))
        // A token that is not stored, or that is held by a different user, answers not found, so
        // one user cannot remove another's token.
        if (store.pushTokens[token] != call.me.id) notFound()
        store.pushTokens.remove(token)
        jsonResponse(200, obj(
            "token" to token,
            "platform" to (body.string("platform") ?: "android"),
            "app_version" to body.string("app_version", "appVersion", "version"),
        ))
    }

    route("GET", "v2/organizations/management-company", auth = false) { call ->
        val c = companyFor(call)
        jsonResponse(200, obj(
            "id" to c.id, "logo" to store.file(c.logoFileId).path, "phone" to c.phone,
            "email" to c.email, "address" to c.address,
        ))
    }

    route("GET", "v2/organizations/management-company/public", auth = false) { call ->
        jsonResponse(200, page(call, store.companies.values.toList()) { c ->
            obj(
                "id" to c.id, "name" to c.name, "logo" to store.file(c.logoFileId).path, "phone" to c.phone,
                "email" to c.email, "address" to c.address, "subdomain" to c.subdomain,
            )
        })
    }

    route("GET", "translations/languages", auth = false) { call ->
        jsonResponse(200, page(call, TranslationSeed.languages) { obj("id" to it.id, "title" to it.title, "code" to it.code) })
    }

    route("GET", "translations/phrase-translations", auth = false) { call ->
        val languageId = call.queryInt("language_id")
            ?: throw ApiError(400, "", obj("language_id" to listOf("This field is required.")))
        // A language id missing from the seed gives an empty page, not an error.
        val index = TranslationSeed.languages.indexOfFirst { it.id == languageId }
        // Ids are derived per language: language 2 with its third phrase (i = 2) gives 2 * 1000 +
        // 2 + 1 = 2003. Each phrase's texts are read by the language's position in the seed list,
        // not by its id.
        val rows = if (index < 0) emptyList() else TranslationSeed.phrases.mapIndexed { i, (key, texts) ->
            obj("id" to languageId * 1000 + i + 1, "phrase_title" to key, "translation" to texts[index])
        }
        jsonResponse(200, page(call, rows) { it })
    }
}

internal fun Backend.profileJson(user: User): Map<String, Any?> {
    // Only clients get usages, each resolved unit, then building, then project. A missing unit
    // makes getValue throw, which dispatch turns into a 500. Inventory follows ordering, and
    // images get a 1-based ordering_value from their list position.
    val usages = if (!user.isClient) emptyList() else store.usages.filter { it.clientId == user.id }.map { usage ->
        val unit = store.units.getValue(usage.unitId)
        val building = store.buildingOf(unit)
        val project = store.projectOf(building)
        obj(
            "project" to obj("id" to project.id, "name" to project.name),
            "building" to obj("id" to building.id, "name" to building.name),
            "unit" to obj(
                "id" to unit.id, "name" to unit.name,
                "inventory" to store.inventory.filter { it.unitId == unit.id }.sortedBy { it.ordering }.map { item ->
                    obj(
                        "id" to item.id, "title" to item.title, "quantity" to item.quantity, "ordering_value" to item.ordering,
                        "images" to item.imageFileIds.mapIndexed { i, fileId ->
                            obj("id" to fileId, "url" to store.file(fileId).path, "ordering_value" to i + 1)
                        },
                    )
                },
            ),
        )
    }
    // Each section is a pair, destructured into its name and type.
    return obj(
        "id" to user.id, "first_name" to user.firstName, "last_name" to user.lastName, "email" to user.email,
        "phone" to user.phone, "role" to user.role, "usages" to usages,
        "sections" to user.sections.map { (name, type) -> obj("name" to name, "type" to type) },
    )
}
