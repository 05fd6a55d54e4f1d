// Stand-in for the company's server (not the real backend): the in-memory data model and its
// made-up seed (one management company, its realty, accounts, tasks, invoices, cards, chat,
// announcements, services and stored files). Everything here is invented test data.
package stubs.backend

import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal const val CLIENT_ROLE = "client"
internal const val EMPLOYEE_ROLE = "management_company_employee"

internal class Company(
    val id: Int, val name: String, val subdomain: String, val logoFileId: Int,
    val phone: String, val email: String, val address: String,
)

internal class Project(val id: Int, val name: String)
internal class Building(val id: Int, val name: String, val projectId: Int)
internal class Flat(val id: Int, val name: String, val buildingId: Int)
internal class InventoryItem(
    val id: Int, val unitId: Int, val title: String, val quantity: Int, val ordering: Int, val imageFileIds: List<Int>,
)

internal class Usage(
    val clientId: Int, val unitId: Int, val clientType: String,
    val salesContractDate: String?, val rentalStart: String?, val rentalEnd: String?,
)

internal class User(
    val id: Int,
    internal val companyId: Int,
    val email: String,
    internal val password: String,
    val firstName: String,
    val lastName: String,
    internal val phone: String,
    val role: String,
    /** (name, type) pairs: invoices/chat/issues with read/write. */
    internal val sections: List<Pair<String, String>>,
    /** Employee can be made a task performer. */
    internal val forIssues: Boolean,
    internal val passport: String? = null,
) {
    val isClient: Boolean get() = role == CLIENT_ROLE
    val fullName: String get() = "$firstName $lastName"
    internal fun canWrite(section: String) = sections.any { it.first == section && it.second == "write" }
    internal fun has(section: String) = sections.any { it.first == section }
}

internal class ServiceType(val value: Int, val name: String)

internal class HistoryEntry(
    val authorId: Int, val oldStatus: String, val newStatus: String, val comment: String?,
    val createdAt: String, val fileIds: List<Int>, val showToClient: Boolean,
)

internal class Task(
    val id: Int,
    val name: String,
    val description: String,
    var status: String,
    val createdAt: String,
    val performerIds: List<Int>,
    val unitId: Int,
    val clientId: Int?,
    val serviceTypeValue: Int?,
    val price: Double?,
    val informClient: Boolean,
    val mediaFileIds: List<Int>,
    val authorId: Int,
) {
    val history = ArrayList<HistoryEntry>()
    /** Employees who have opened the task since its last change. */
    val seenBy = HashSet<Int>()
    /** The client has not looked at the task's last change yet. */
    var unseenByClient = false
}

internal class Invoice(
    val id: Int,
    val clientId: Int,
    val unitId: Int,
    val service: String,
    val serviceTypeValue: Int?,
    val invoiceDate: String,
    val period: String,
    val isOneTime: Boolean,
    val amount: BigDecimal,
    val vat: Double,
    var status: String,
    var paymentDate: String?,
    val pdfFileId: Int,
    val number: String,
    var seenByClient: Boolean,
) {
    val totalAmount: BigDecimal
        get() = amount.add(amount.multiply(BigDecimal.valueOf(vat)).divide(BigDecimal(100)))
            .setScale(2, java.math.RoundingMode.HALF_UP)
}

internal class Card(
    val id: String, val userId: Int, val brand: String, val last4: String,
    var isDefault: Boolean, val isEuropean: Boolean,
)

internal class Payment(val invoiceId: Int, val cardId: String, val userId: Int, val status: String, val createdAt: String)

internal class CardSession(val id: String, val userId: Int, val redirectUri: String) {
    var finished = false
}

internal class Announcement(
    val id: Int, val title: String, val content: String, val dispatchTime: String,
    val imageFileId: Int?, val defaultImageFileId: Int,
)

internal class ServiceCategory(val id: Int, val name: String, val shortDescription: String, val order: Int)
internal class Script(val type: String, val name: String, val action: String)
internal class Service(
    val id: Int, val name: String, val shortDescription: String, val description: String,
    val initialAmount: BigDecimal, val categoryId: Int?, val listImageFileId: Int, val detailImageFileId: Int,
    val order: Int, val scripts: List<Script>,
)

internal class Room(val id: Int, val clientId: Int, val createdAt: String)
internal class Message(
    val id: Int, val roomId: Int, val authorId: Int, val text: String, val createdAt: String,
    val fileIds: List<Int>, var isRead: Boolean,
)

internal object Clock {
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    fun now(): String = LocalDateTime.now(ZoneOffset.UTC).format(format)
    fun today(): String = LocalDateTime.now(ZoneOffset.UTC).toLocalDate().toString()
}

internal class Store {
    val companies = LinkedHashMap<Int, Company>()
    val projects = LinkedHashMap<Int, Project>()
    val buildings = LinkedHashMap<Int, Building>()
    val units = LinkedHashMap<Int, Flat>()
    val inventory = ArrayList<InventoryItem>()
    val usages = ArrayList<Usage>()
    val users = LinkedHashMap<Int, User>()
    val serviceTypes = LinkedHashMap<Int, ServiceType>()
    val tasks = LinkedHashMap<Int, Task>()
    val invoices = LinkedHashMap<Int, Invoice>()
    val cards = ArrayList<Card>()
    val payments = ArrayList<Payment>()
    val cardSessions = LinkedHashMap<String, CardSession>()
    val announcements = LinkedHashMap<Int, Announcement>()
    val categories = LinkedHashMap<Int, ServiceCategory>()
    val services = LinkedHashMap<Int, Service>()
    val rooms = LinkedHashMap<Int, Room>()
    val messages = ArrayList<Message>()
    val files = LinkedHashMap<Int, StoredFile>()
    val filesByPath = HashMap<String, StoredFile>()
    /** Push token → user id. */
    val pushTokens = LinkedHashMap<String, Int>()

    private var nextFileId = 101
    var nextTaskId = 1
    var nextRoomId = 1
    var nextMessageId = 1
    var nextCardNumber = 1

    fun addFile(folder: String, name: String, bytes: ByteArray, ownerId: Int?, contentType: String? = null): StoredFile {
        val id = nextFileId++
        val safe = Media.safeName(name)
        val file = StoredFile(id, safe, "/$folder/${id}_$safe", contentType ?: Media.contentTypeFor(safe), bytes, ownerId)
        files[id] = file
        filesByPath[file.path] = file
        return file
    }

    fun file(id: Int): StoredFile = files[id] ?: throw IllegalStateException("no file $id")

    fun unitsOf(clientId: Int): List<Flat> = usages.filter { it.clientId == clientId }.mapNotNull { units[it.unitId] }
    fun clientsOf(unitId: Int): List<Int> = usages.filter { it.unitId == unitId }.map { it.clientId }
    fun buildingOf(unit: Flat): Building = buildings.getValue(unit.buildingId)
    fun projectOf(building: Building): Project = projects.getValue(building.projectId)

    fun roomOf(clientId: Int): Room? = rooms.values.firstOrNull { it.clientId == clientId }
    fun roomFor(clientId: Int): Room = roomOf(clientId) ?: Room(nextRoomId++, clientId, Clock.now()).also { rooms[it.id] = it }
    fun messagesIn(roomId: Int): List<Message> = messages.filter { it.roomId == roomId }

    init {
        seed()
    }

    private fun seed() {
        // ---- company and realty ----
        val logo = addFile("private-media/company", "company-logo.png", Media.png(0x1F4E79, 0xF2C14E, 96, 96), null)
        companies[1] = Company(
            1, "Harbourview Property Services", BackendStandIn.SUBDOMAIN, logo.id,
            "+10 555 0100", "office@harbourview.service.example", "1 Quay Road, Harbour Town",
        )
        projects[1] = Project(1, "Seaside Gardens")
        projects[2] = Project(2, "Hillcrest Park")
        projects[3] = Project(3, "Old Mill Lofts")
        buildings[1] = Building(1, "Block A", 1)
        buildings[2] = Building(2, "Block B", 1)
        buildings[3] = Building(3, "Tower 1", 2)
        units[1] = Flat(1, "A-101", 1)
        units[2] = Flat(2, "A-102", 1)
        units[3] = Flat(3, "B-201", 2)
        units[4] = Flat(4, "T-1201", 3)
        units[5] = Flat(5, "T-1202", 3)

        // ---- accounts ----
        val full = listOf("invoices" to "write", "chat" to "write", "issues" to "write")
        users[2] = User(2, 1, BackendStandIn.EMPLOYEE_EMAIL, BackendStandIn.EMPLOYEE_PASSWORD, "Sam", "Keeper",
            "+10 555 0102", EMPLOYEE_ROLE, full, forIssues = true)
        users[3] = User(3, 1, "technician@harbourview.service.example", "Technician-Pass-3", "Kim", "Fixwell",
            "+10 555 0103", EMPLOYEE_ROLE, listOf("issues" to "read"), forIssues = true)
        users[4] = User(4, 1, "cleaner@harbourview.service.example", "Cleaner-Pass-4", "Jo", "Brightly",
            "+10 555 0104", EMPLOYEE_ROLE, listOf("issues" to "read"), forIssues = true)
        users[5] = User(5, 1, "accounts@harbourview.service.example", "Accounts-Pass-5", "Lee", "Ledger",
            "+10 555 0105", EMPLOYEE_ROLE, listOf("invoices" to "write", "chat" to "read"), forIssues = false)
        // An employee with none of the invoices, chat and issues sections (the app's access-denied screen).
        users[6] = User(6, 1, "concierge@harbourview.service.example", "Concierge-Pass-6", "Robin", "Porter",
            "+10 555 0106", EMPLOYEE_ROLE, emptyList(), forIssues = false)
        users[7] = User(7, 1, BackendStandIn.CLIENT_EMAIL, BackendStandIn.CLIENT_PASSWORD, "Alex", "Dweller",
            "+10 555 0107", CLIENT_ROLE, emptyList(), forIssues = false, passport = "X0000007")
        users[8] = User(8, 1, "billie@residents.service.example", "Billie-Pass-8", "Billie", "Tenantson",
            "+10 555 0108", CLIENT_ROLE, emptyList(), forIssues = false, passport = "X0000008")
        users[9] = User(9, 1, "casey@residents.service.example", "Casey-Pass-9", "Casey", "Ownerby",
            "+10 555 0109", CLIENT_ROLE, emptyList(), forIssues = false)
        users[10] = User(10, 1, "dana@residents.service.example", "Dana-Pass-10", "Dana", "Renterfield",
            "+10 555 0110", CLIENT_ROLE, emptyList(), forIssues = false)

        usages += Usage(7, 1, "owner", "2021-03-15", null, null)
        usages += Usage(7, 4, "tenant", null, "2024-01-01", "2026-12-31")
        usages += Usage(8, 3, "tenant", null, "2023-06-01", "2025-05-31")
        usages += Usage(9, 2, "owner", "2019-11-02", null, null)
        usages += Usage(10, 5, "tenant", null, "2024-09-01", "2025-08-31")

        // ---- inventory with images ----
        fun inventoryImage(name: String, bg: Int, fg: Int) = addFile("private-media/inventory", name, Media.png(bg, fg), 7).id
        inventory += InventoryItem(1, 1, "Sofa", 1, 1, listOf(inventoryImage("sofa-front.png", 0x8E6C8A, 0xE6D3E3), inventoryImage("sofa-side.png", 0x8E6C8A, 0x3D2B3C)))
        inventory += InventoryItem(2, 1, "Dining chair", 4, 2, listOf(inventoryImage("dining-chair.png", 0xA0522D, 0xF5DEB3)))
        inventory += InventoryItem(3, 4, "Refrigerator", 1, 1, listOf(inventoryImage("refrigerator.png", 0xDDDDDD, 0x4682B4)))
        inventory += InventoryItem(4, 4, "Washing machine", 1, 2, listOf(inventoryImage("washing-machine.png", 0xEEEEEE, 0x2F4F4F)))

        // ---- service types (names are the app's phrase keys) ----
        listOf(
            "service_type.cleaning", "service_type.maintenance", "service_type.water", "service_type.electricity",
            "service_type.internet", "service_type.rent", "service_type.common", "service_type.reserve",
            "service_type.laundry", "services_type.trash", "service_type.other",
        ).forEachIndexed { i, name -> serviceTypes[i + 1] = ServiceType(i + 1, name) }

        // ---- tasks with performers, history and media ----
        fun photo(name: String, bg: Int, fg: Int, owner: Int) = addFile("private-media/background", name, Media.png(bg, fg), owner).id
        fun task(
            name: String, description: String, status: String, created: String, performers: List<Int>, unit: Int,
            client: Int?, type: Int?, price: Double?, media: List<Int>,
        ): Task {
            val t = Task(nextTaskId++, name, description, status, created, performers, unit, client, type, price,
                informClient = client != null, mediaFileIds = media, authorId = 2)
            tasks[t.id] = t
            return t
        }
        task("Leaking kitchen tap", "Water drips from the kitchen tap all night.", "pending", "2025-05-02T08:15:00",
            listOf(3), 1, 7, 2, 40.0, listOf(photo("kitchen-tap.png", 0x5F9EA0, 0xFFFFFF, 7)))
        task("Replace hallway bulb", "The bulb on the second floor landing is out.", "in_progress", "2025-05-03T09:30:00",
            listOf(2, 3), 3, 8, 4, 15.0, emptyList()).apply {
            history += HistoryEntry(2, "pending", "in_progress", "Technician booked for Thursday.", "2025-05-03T11:00:00",
                listOf(photo("landing-bulb.png", 0x333333, 0xFFD700, 2)), true)
            seenBy += 2
        }
        task("Deep clean after move-out", "Full clean of the flat before the next owner moves in.", "completed", "2025-04-20T10:00:00",
            listOf(4), 2, 9, 1, 120.0, listOf(photo("move-out-room.png", 0xF5F5DC, 0x8B4513, 9))).apply {
            history += HistoryEntry(4, "pending", "in_progress", "Started this morning.", "2025-04-21T07:45:00", emptyList(), true)
            history += HistoryEntry(4, "in_progress", "completed", "All rooms done.", "2025-04-21T15:20:00",
                listOf(photo("clean-kitchen.png", 0xFFFFFF, 0x32CD32, 4)), true)
            seenBy += 4
        }
        task("Broken intercom", "The intercom does not ring in the flat.", "canceled", "2025-04-25T13:10:00",
            listOf(2), 4, 7, 4, null, emptyList()).apply {
            history += HistoryEntry(2, "pending", "canceled", "Fixed by the building's own electrician.", "2025-04-26T09:00:00", emptyList(), true)
            seenBy += 2
            unseenByClient = true
        }
        task("Garden hose storage", "Find a place for the shared garden hoses.", "pending", "2025-05-05T16:40:00",
            listOf(2), 5, null, 11, null, emptyList())
        task("Check smoke detectors", "Yearly check of all smoke detectors in the flat.", "pending", "2025-05-06T08:00:00",
            listOf(2, 3), 1, 7, 2, 25.0, emptyList())
        task("Window seal repair", "Cold air comes in through the bedroom window.", "in_progress", "2025-05-07T10:20:00",
            listOf(2), 4, 7, 2, 60.0, listOf(photo("window-seal.png", 0x87CEEB, 0x696969, 7))).apply {
            history += HistoryEntry(2, "pending", "in_progress", "Seal ordered, fitting next week.", "2025-05-07T14:00:00", emptyList(), true)
            history += HistoryEntry(2, "in_progress", "in_progress", "Internal note: parts delayed.", "2025-05-08T09:00:00", emptyList(), false)
            seenBy += 2
        }
        task("Lobby carpet stain", "Coffee stain at the lobby entrance.", "pending", "2025-05-08T12:00:00",
            listOf(4, 2), 3, 8, 1, 30.0, emptyList())

        // ---- invoices with PDF documents ----
        fun invoice(
            id: Int, client: Int, unit: Int, service: String, type: Int?, date: String, period: String, oneTime: Boolean,
            amount: String, vat: Double, status: String, paid: String?, seen: Boolean,
        ) {
            val number = "INV-2025-%04d".format(id)
            val u = units.getValue(unit)
            val pdf = addFile("private-media/invoices", "invoice-$number.pdf", Media.pdf(listOf(
                "Harbourview Property Services", "Invoice $number", "Client: ${users.getValue(client).fullName}",
                "Unit: ${u.name}", "Service: $service", "Period: $period", "Amount: $amount EUR + VAT $vat%",
            )), client)
            invoices[id] = Invoice(id, client, unit, service, type, date, period, oneTime, BigDecimal(amount), vat,
                status, paid, pdf.id, number, seen)
        }
        invoice(1, 7, 1, "Monthly rent", 6, "2025-01-05", "2025-01-01", false, "950.00", 0.0, "paid", "2025-01-07", true)
        invoice(2, 7, 1, "Water supply", 3, "2025-02-05", "2025-02-01", false, "32.40", 10.0, "paid", "2025-02-06", true)
        invoice(3, 7, 4, "Electricity", 4, "2025-03-05", "2025-03-01", false, "71.15", 20.0, "paid", "2025-03-09", true)
        invoice(4, 7, 1, "Common charges", 7, "2025-04-05", "2025-04-01", false, "120.00", 20.0, "unpaid", null, true)
        invoice(5, 7, 4, "Internet", 5, "2025-05-05", "2025-05-01", false, "29.99", 20.0, "unpaid", null, false)
        invoice(6, 7, 1, "Window cleaning", 1, "2025-05-10", "2025-05-01", true, "45.00", 20.0, "pending", null, false)
        invoice(7, 8, 3, "Monthly rent", 6, "2025-05-05", "2025-05-01", false, "780.00", 0.0, "unpaid", null, false)
        invoice(8, 8, 3, "Waste collection", 10, "2025-04-05", "2025-04-01", false, "12.50", 10.0, "paid", "2025-04-08", true)
        invoice(9, 9, 2, "Reserve fund", 8, "2025-03-05", "2025-01-01", false, "300.00", 0.0, "unpaid", null, false)

        // ---- saved cards ----
        cards += Card("pm_seed_visa_4242", 7, "visa", "4242", isDefault = true, isEuropean = true)
        cards += Card("pm_seed_mc_4444", 7, "mastercard", "4444", isDefault = false, isEuropean = false)
        cards += Card("pm_seed_visa_1881", 8, "visa", "1881", isDefault = true, isEuropean = true)
        payments += Payment(1, "pm_seed_visa_4242", 7, "succeeded", "2025-01-07T10:00:00")

        // ---- announcements with images ----
        fun banner(name: String, bg: Int, fg: Int) = addFile("media/announcements", name, Media.png(bg, fg, 160, 90), null).id
        val defaultBanner = banner("default-banner.png", 0x1F4E79, 0xF2C14E)
        announcements[1] = Announcement(1, "Water shut-off on Tuesday",
            "The water supply in Seaside Gardens is shut off on Tuesday from 9:00 to 13:00 for pipe works.",
            "2025-05-01T08:00:00", banner("water-works.png", 0x4682B4, 0xFFFFFF), defaultBanner)
        announcements[2] = Announcement(2, "Spring garden party",
            "Join your neighbours in the inner courtyard on Saturday afternoon. Drinks and snacks provided.",
            "2025-04-22T15:30:00", banner("garden-party.png", 0x228B22, 0xFFD700), defaultBanner)
        announcements[3] = Announcement(3, "New waste sorting bins",
            "Bins for paper, glass and plastic now stand next to Block B. Please sort your waste.",
            "2025-03-10T09:00:00", null, defaultBanner)
        announcements[4] = Announcement(4, "Elevator maintenance in Tower 1",
            "The left elevator of Tower 1 is out of service for maintenance on Monday.",
            "2025-05-12T07:00:00", banner("elevator.png", 0x708090, 0xFF8C00), defaultBanner)
        announcements[5] = Announcement(5, "Office hours during the holidays",
            "The management office is open from 10:00 to 14:00 during the holiday week.",
            "2024-12-20T12:00:00", null, defaultBanner)

        // ---- service categories and services with scripts and files ----
        categories[1] = ServiceCategory(1, "Cleaning", "Home and window cleaning", 1)
        categories[2] = ServiceCategory(2, "Repairs", "Plumbing, electrics and small fixes", 2)
        categories[3] = ServiceCategory(3, "Gardening", "Lawns and hedges (none offered yet)", 3)
        fun serviceImage(name: String, bg: Int, fg: Int) = addFile("private-media/services", name, Media.png(bg, fg, 120, 80), null).id
        val priceList = addFile("private-media/services", "cleaning-price-list.pdf",
            Media.pdf(listOf("Cleaning price list", "Windows: 45 EUR", "Carpets: 60 EUR per room")), null)
        val parkingForm = addFile("private-media/services", "parking-permit-form.pdf",
            Media.pdf(listOf("Parking permit application", "Name:", "Unit:", "Car plate:")), null)
        val repairsTerms = addFile("private-media/services", "repair-terms.pdf",
            Media.pdf(listOf("Repair service terms", "Call-out fee: 35 EUR", "Parts charged at cost")), null)
        fun service(
            id: Int, name: String, short: String, description: String, amount: String, category: Int?, order: Int,
            colours: Pair<Int, Int>, scripts: List<Script>,
        ) {
            services[id] = Service(id, name, short, description, BigDecimal(amount), category,
                serviceImage("service-$id-list.png", colours.first, colours.second),
                serviceImage("service-$id-detail.png", colours.second, colours.first), order, scripts)
        }
        service(1, "Window cleaning", "Inside and outside", "Professional cleaning of all windows of your flat, inside and outside.",
            "45.00", 1, 1, 0x87CEEB to 0xFFFFFF, listOf(
                Script("quick_chat_message", "Book window cleaning", "Hello, I would like to book a window cleaning."),
                Script("file", "Price list", priceList.path),
            ))
        service(2, "Carpet cleaning", "Deep steam clean", "Steam cleaning of carpets and rugs, dry within a day.",
            "60.00", 1, 2, 0xDEB887 to 0x8B4513, listOf(
                Script("link", "See cleaning options", "https://tenant.service.example:1337/terms/#cleaning"),
                Script("quick_chat_message", "Ask for a quote", "Hello, how much would a carpet cleaning cost?"),
            ))
        service(3, "Plumber visit", "Leaks, taps and drains", "A plumber visits within two working days.",
            "35.50", 2, 1, 0x4682B4 to 0xC0C0C0, listOf(
                Script("quick_chat_message", "Request a plumber", "Hello, I need a plumber for my flat."),
                Script("file", "Repair terms", repairsTerms.path),
                Script("link", "Read the terms of use", "https://tenant.service.example:1337/terms/"),
            ))
        service(4, "Parking permit", "Residents' car park", "A yearly permit for the residents' car park.",
            "120.00", null, 1, 0x2F4F4F to 0xFFD700, listOf(
                Script("file", "Application form", parkingForm.path),
                Script("link", "Parking rules", "https://tenant.service.example:1337/terms/#parking"),
            ))
        service(5, "Bike storage", "A space in the bike room", "Rent a lockable space in the bike room.",
            "10.00", null, 2, 0x556B2F to 0xF0E68C, listOf(
                Script("quick_chat_message", "Reserve a space", "Hello, I would like a space in the bike room."),
            ))

        // ---- chat rooms with messages ----
        val alexRoom = Room(nextRoomId++, 7, "2025-05-01T09:00:00").also { rooms[it.id] = it }
        val billieRoom = Room(nextRoomId++, 8, "2025-05-04T10:00:00").also { rooms[it.id] = it }
        fun message(room: Room, author: Int, text: String, at: String, read: Boolean, files: List<Int> = emptyList()) {
            messages += Message(nextMessageId++, room.id, author, text, at, files, read)
        }
        message(alexRoom, 7, "Hello, the kitchen tap is leaking again.", "2025-05-01T09:00:00", true)
        message(alexRoom, 2, "Thanks for letting us know. A technician will come by.", "2025-05-01T09:05:00", true)
        message(alexRoom, 7, "Here is a photo.", "2025-05-01T09:07:00", true,
            listOf(photo("tap-photo.png", 0x5F9EA0, 0xDDDDDD, 7)))
        message(alexRoom, 2, "Got it. Could you be at home on Thursday morning?", "2025-05-02T08:30:00", false)
        message(alexRoom, 2, "The visit is booked for 9:00.", "2025-05-02T08:31:00", false)
        message(billieRoom, 8, "Is the garden party still on if it rains?", "2025-05-04T10:00:00", false)

        // ---- photos and a quote on the client's window-seal request (made last: the other files keep their ids) ----
        val sealTask = tasks.values.first { it.name == "Window seal repair" }
        val sealEntry = sealTask.history[0]
        sealTask.history[0] = HistoryEntry(sealEntry.authorId, sealEntry.oldStatus, sealEntry.newStatus, sealEntry.comment,
            sealEntry.createdAt, listOf(photo("window-seal-sample.png", 0xB0C4DE, 0x2F4F4F, 2),
                addFile("private-media/background", "window-seal-quote.pdf",
                    Media.pdf(listOf("Window seal repair", "New seal and fitting: 60 EUR")), 2).id,
                photo("window-frame.png", 0xFFFFFF, 0x8B4513, 2)), sealEntry.showToClient)
    }
}
