// Stand-in for the company's server (not the real backend): chat rooms, message history, the
// client pickers of the employee chat, and the chat WebSocket (/ws/chat/?token=…): rooms,
// notification counts, entering/leaving a room, read marks, and new messages sent to every
// connection in the room, the sender's included.
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

internal fun Backend.registerChatRoutes() {
    route("GET", "chat/clients/room") { call ->
        val me = call.me
        // Employees have no room of their own; the app falls back to the room it entered.
        if (!me.isClient) forbidden("Only clients have a chat room of their own.")
        jsonResponse(200, roomJson(store.roomFor(me.id), me))
    }

    route("POST", "chat/employees/rooms") { call ->
        val me = employee(call)
        if (!me.has("chat")) forbidden()
        val clientId = call.json().int("client", "client_id")
            ?: throw ApiError(400, "", obj("client" to listOf("This field is required.")))
        if (store.users[clientId]?.isClient != true) throw ApiError(400, "", obj("client" to listOf("Invalid client.")))
        val existing = store.roomOf(clientId)
        val room = existing ?: store.roomFor(clientId)
        jsonResponse(if (existing == null) 201 else 200, roomJson(room, me))
    }

    route("GET", "chat/messages") { call ->
        val me = call.me
        val roomId = call.queryInt("room_id") ?: throw ApiError(400, "", obj("room_id" to listOf("This field is required.")))
        val room = store.rooms[roomId] ?: notFound()
        if (!canUse(me, room)) forbidden()
        val newestFirst = store.messagesIn(room.id).sortedWith(compareByDescending<Message> { it.createdAt }.thenByDescending { it.id })
        jsonResponse(200, page(call, newestFirst) { messageJson(it) })
    }

    // One resource behind three app calls (search, chat list, task-form picker): a superset shape.
    route("GET", "users/select/clients") { call ->
        val me = employee(call)
        val projects = call.queryInts("project_ids").orEmpty() + listOfNotNull(call.queryInt("project_id"))
        val buildings = call.queryInts("building_ids").orEmpty() + listOfNotNull(call.queryInt("building_id"))
        val unitsWanted = call.queryInts("unit_ids").orEmpty() + listOfNotNull(call.queryInt("unit_id"))
        val chatStarted = call.queryBool("is_chat_started")
        val search = call.query("search")
        val found = store.users.values.filter { u ->
            if (!u.isClient) return@filter false
            val units = store.unitsOf(u.id)
            val started = store.roomOf(u.id)?.let { store.messagesIn(it.id).isNotEmpty() } ?: false
            matchesSearch(search, u.firstName, u.lastName, u.fullName, u.email, *units.map { it.name }.toTypedArray()) &&
                (projects.isEmpty() || units.any { store.buildingOf(it).projectId in projects }) &&
                (buildings.isEmpty() || units.any { it.buildingId in buildings }) &&
                (unitsWanted.isEmpty() || units.any { it.id in unitsWanted }) &&
                (chatStarted == null || started == chatStarted)
        }
        val sorted = if (chatStarted == true) {
            found.sortedByDescending { u -> store.roomOf(u.id)?.let { lastActivity(it) } ?: "" }
        } else {
            found.sortedWith(compareBy<User> { it.lastName }.thenBy { it.firstName })
        }
        jsonResponse(200, page(call, sorted) { u ->
            val room = store.roomOf(u.id)
            val unread = room?.let { unreadFor(it, me) } ?: 0
            obj(
                "id" to u.id, "client_id" to u.id, "room_id" to room?.id, "first_name" to u.firstName,
                "last_name" to u.lastName, "units" to store.unitsOf(u.id).map { obj("id" to it.id, "name" to it.name) },
                "unread" to unread, "unread_message_count" to unread,
            )
        })
    }

    route("GET", "users/clients/(\\d+)") { call ->
        employee(call)
        val client = store.users[call.pathInt(0)]?.takeIf { it.isClient } ?: notFound()
        jsonResponse(200, obj(
            "id" to client.id, "is_archived" to false, "first_name" to client.firstName, "last_name" to client.lastName,
            "email" to client.email, "phone" to client.phone, "passport" to client.passport,
            "usages" to store.usages.filter { it.clientId == client.id }.map { usage ->
                val unit = store.units.getValue(usage.unitId)
                val building = store.buildingOf(unit)
                val project = store.projectOf(building)
                obj(
                    "unit" to obj("id" to unit.id, "name" to unit.name), "client_type" to usage.clientType,
                    "sales_contract_date" to usage.salesContractDate, "rental_period_start_date" to usage.rentalStart,
                    "rental_period_end_date" to usage.rentalEnd,
                    "project" to obj("id" to project.id, "name" to project.name),
                    "building" to obj("id" to building.id, "name" to building.name),
                )
            },
        ))
    }
}

/** GET /ws/chat/?token=<access>: a WebSocket for the token's user, else 401 at the handshake. */
internal fun Backend.chatUpgrade(call: Call): MockResponse {
    val user = tokens.verify(call.query("token"), Tokens.ACCESS)?.let { store.users[it.userId] }
        ?: return jsonResponse(401, obj("detail" to "Token is invalid or expired", "code" to "token_not_valid"))
    val wantsUpgrade = call.raw.getHeader("Upgrade").equals("websocket", ignoreCase = true)
    if (!wantsUpgrade) return jsonResponse(400, obj("detail" to "WebSocket upgrade expected."))
    return MockResponse().withWebSocketUpgrade(ChatConnection(this, user))
}

internal fun Backend.canUse(user: User, room: Room): Boolean =
    if (user.isClient) room.clientId == user.id else user.has("chat")

private fun Backend.sideIsClient(userId: Int) = store.users[userId]?.isClient ?: false

/** Messages from the other side that are not read yet. */
internal fun Backend.unreadFor(room: Room, viewer: User): Int =
    store.messagesIn(room.id).count { !it.isRead && sideIsClient(it.authorId) != viewer.isClient }

internal fun Backend.lastActivity(room: Room): String =
    store.messagesIn(room.id).maxOfOrNull { it.createdAt } ?: room.createdAt

internal fun Backend.isOnline(userId: Int) = connections.any { it.user.id == userId && it.open }

/**
 * The client, then the staff side: employees who wrote in the room (else all with the chat
 * section), offline ones first, so the last entry (which the app reads) is online if anyone is.
 */
private fun Backend.participants(room: Room): List<Map<String, Any?>> {
    val writers = store.messagesIn(room.id).map { it.authorId }.filter { id -> store.users[id]?.isClient == false }.distinct()
    val staff = writers.ifEmpty { store.users.values.filter { !it.isClient && it.has("chat") }.map { it.id } }
    val ids = listOf(room.clientId) + staff.sortedWith(compareBy<Int> { isOnline(it) }.thenBy { it })
    return ids.map { obj("user_id" to it, "is_online" to isOnline(it)) }
}

internal fun Backend.roomJson(room: Room, viewer: User): Map<String, Any?> = obj(
    "room_id" to room.id,
    "unread_message_count" to unreadFor(room, viewer),
    "participants" to participants(room),
    "client_name" to store.users[room.clientId]?.fullName,
)

internal fun Backend.socketRoomJson(room: Room, viewer: User): Map<String, Any?> {
    val client = store.users.getValue(room.clientId)
    return obj(
        "room_id" to room.id,
        "unread_message_count" to unreadFor(room, viewer),
        "participants" to participants(room),
        "client" to obj(
            "id" to client.id, "first_name" to client.firstName, "last_name" to client.lastName,
            "units" to store.unitsOf(client.id).map { obj("id" to it.id, "name" to it.name) },
        ),
        "client_name" to client.fullName,
    )
}

internal fun Backend.messageJson(m: Message): Map<String, Any?> {
    val author = store.users[m.authorId]
    return obj(
        "id" to m.id, "author_id" to m.authorId, "author_name" to (author?.fullName ?: ""),
        "role" to (author?.role ?: EMPLOYEE_ROLE), "text" to m.text, "created_at" to m.createdAt,
        "is_read" to m.isRead,
        "files" to m.fileIds.map { id -> store.file(id).let { obj("id" to it.id, "url" to it.path, "size" to it.sizeText) } },
    )
}

/** One open chat socket: its user and the room it entered last. */
internal class ChatConnection(private val backend: Backend, val user: User) : WebSocketListener() {
    private var socket: WebSocket? = null
    var open = false
        private set
    var roomId: Int? = null
        private set

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(backend.lock) {
            socket = webSocket
            open = true
            backend.connections += this
            // Employees get their room list pushed as soon as they connect.
            if (!user.isClient) sendRooms()
        }
    }

    fun sendRooms() {
        val rooms = if (user.has("chat")) backend.store.rooms.values.sortedByDescending { backend.lastActivity(it) } else emptyList()
        send(obj(
            "type" to "employees/rooms",
            "unread_chat_count" to rooms.count { backend.unreadFor(it, user) > 0 },
            "rooms" to rooms.map { backend.socketRoomJson(it, user) },
        ))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        synchronized(backend.lock) {
            try {
                handle(text)
            } catch (e: ApiError) {
                send(obj("type" to "error", "detail" to e.detail))
            } catch (e: Exception) {
                System.err.println("backend stand-in: chat frame failed: $e")
                send(obj("type" to "error", "detail" to "Server error."))
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
        gone()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

    private fun gone() {
        synchronized(backend.lock) {
            open = false
            backend.connections.remove(this)
        }
    }

    fun close() {
        socket?.close(1001, "Server shutting down")
    }

    fun send(frame: Map<String, Any?>) {
        socket?.send(gson.toJson(frame))
    }

    /** new_message frames escape "/" so no user text can look like another frame type to the app. */
    private fun sendEscaped(frame: Map<String, Any?>) {
        socket?.send(gson.toJson(frame).replace("/", "\\/"))
    }

    private fun handle(text: String) {
        val frame: JsonObject = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: RuntimeException) {
            throw ApiError(400, "Frames are JSON objects.")
        }
        val store = backend.store
        when (val type = frame.string("type")) {
            "clients/get_rooms" -> {
                if (!user.isClient) throw ApiError(403, "Only clients have a chat room of their own.")
                val room = store.roomFor(user.id)
                val unread = backend.unreadFor(room, user)
                send(obj(
                    "type" to "clients/rooms",
                    "unread_chat_count" to if (unread > 0) 1 else 0,
                    "rooms" to listOf(backend.socketRoomJson(room, user)),
                ))
            }
            "employees/get_rooms" -> {
                if (user.isClient) throw ApiError(403, "Only employees see all rooms.")
                sendRooms()
            }
            "clients/get_notification_count_v2", "clients/get_notification_count",
            "employees/get_notification_count_v2", "employees/get_notification_count" -> send(backend.notificationCounts(user))
            "enter_room" -> {
                val room = frame.int("room", "room_id")?.let { store.rooms[it] } ?: throw ApiError(404, "Unknown room.")
                if (!backend.canUse(user, room)) throw ApiError(403, "This room is not yours.")
                roomId = room.id
            }
            "leave_chat" -> roomId = null
            "read_message" -> {
                val id = frame.int("id", "message_id") ?: throw ApiError(400, "A message id is expected.")
                val message = store.messages.firstOrNull { it.id == id } ?: throw ApiError(404, "Unknown message.")
                val room = store.rooms.getValue(message.roomId)
                if (!backend.canUse(user, room)) throw ApiError(403, "This room is not yours.")
                // Only the other side's reading marks a message read.
                if ((store.users[message.authorId]?.isClient ?: false) != user.isClient) message.isRead = true
            }
            "send_message" -> {
                val body = frame.string("text").orEmpty()
                val files = frame.ids(arrayOf("background_files", "listFiles", "files"), arrayOf("id", "background_file_id"))
                if (body.isBlank() && files.isEmpty()) throw ApiError(400, "An empty message is not sent.")
                if (files.any { store.files[it] == null }) throw ApiError(400, "Unknown file.")
                val room = roomId?.let { store.rooms[it] }
                    ?: if (user.isClient) store.roomFor(user.id) else throw ApiError(400, "Enter a room first.")
                if (!backend.canUse(user, room)) throw ApiError(403, "This room is not yours.")
                val message = Message(store.nextMessageId++, room.id, user.id, body, Clock.now(), files, isRead = false)
                store.messages += message
                val out = obj("type" to "new_message", "message" to backend.messageJson(message))
                val targets = backend.connections.filter { it.open && (it.roomId == room.id || it === this) }
                targets.forEach { it.sendEscaped(out) }
                // The employees' room lists (order, unread counts) change with every message.
                backend.connections.filter { it.open && !it.user.isClient && it.user.has("chat") }.forEach { it.sendRooms() }
            }
            else -> throw ApiError(400, "Unknown frame type: ${type?.replace("/", " ")}")
        }
    }
}

internal fun Backend.notificationCounts(user: User): Map<String, Any?> {
    return if (user.isClient) {
        val room = store.roomOf(user.id)
        val messages = room?.let { unreadFor(it, user) } ?: 0
        val invoices = store.invoices.values.count { it.clientId == user.id && !it.seenByClient }
        val issues = store.tasks.values.count { it.clientId == user.id && it.unseenByClient }
        obj(
            "type" to "clients/notification_count", "count" to messages + invoices + issues,
            "unread_messages_count" to messages, "unseen_invoice_count" to invoices, "unseen_issues_count" to issues,
        )
    } else {
        val rooms = if (user.has("chat")) store.rooms.values.count { unreadFor(it, user) > 0 } else 0
        val tasks = store.tasks.values.count {
            user.id in it.performerIds && user.id !in it.seenBy && it.status in setOf("pending", "in_progress")
        }
        obj(
            "type" to "employees/notification_count", "count" to rooms + tasks,
            "unread_messages_count" to rooms, "unread_issues_count" to tasks,
        )
    }
}
