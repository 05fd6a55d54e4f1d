/*
 * Holds phrase keys for getTranslate, which compares a key exactly against
 * AppTranslation.phrase_title and returns an empty string when nothing matches. Constants are
 * grouped by screen or feature. The dotted prefix inside a value does not always match the
 * constant's name prefix, so the value, not the name, decides which phrase is shown. Two constants
 * holding the same value always resolve to the same text.
 */
package com.app.argo.common

const val LOGIN_LOGIN = "login.login"
const val LOGIN_WELCOME = "login.welcome"
/**
 * The value starts with "authorization." even though the constant sits in the LOGIN_ group, so a
 * phrase_title must carry that prefix to match.
 */
const val LOGIN_AS_GUEST = "authorization.as_guest"

/**
 * A shared key that any form can use for its required-field message, separate from the ERROR_
 * group.
 */
const val REQUIRED_FIELD = "entity.required"

/**
 * The "services-mobile." keys belong to the services list, while the "service-mobile." keys below
 * belong to a single service; the two prefixes differ by one letter and are not interchangeable.
 */
const val TITLE_OF = "title.of"
const val NO_SERVICES = "services-mobile.no_services"
const val SERVICES_PRICE_FROM = "services-mobile.from"
const val SERVICES_TITLE = "services-mobile.title"
const val SERVICES_DESC = "services-mobile.description"

/**
 * Keys for the single-service view; SERVICE_DOWNLOAD and SERVICE_DOWNLOAD_PDF are distinct keys
 * and may translate differently.
 */
const val SERVICE_LINKS = "service-mobile.links"
const val SERVICE_DOWNLOAD = "service-mobile.download"
const val SERVICE_DIALOG_SUBTITLE = "service-mobile.subtitle"
const val SERVICE_OPEN_FILE = "service-mobile.open_file"
const val SERVICE_SEND_QUICK_MSG = "service-mobile.send_quick_message"
const val SERVICE_DOWNLOAD_PDF = "service-mobile.download_pdf"

/**
 * Generic button captions under the "button." prefix; BTN_ADD_TASK further down shares this prefix
 * even though it is declared apart.
 */
const val BUTTON_SEND = "button.send"
const val BUTTON_CANCEL = "button.cancel"
const val BUTTON_BACK = "button.back"
const val BUTTON_LOGIN = "button.login"
const val BUTTON_PAY = "button.pay"
const val BUTTON_ADD = "button.add"
const val BUTTON_ADD_CARD = "button.add_card"
const val BUTTON_SORT_BY = "button.sort_by"
const val BUTTON_REFRESH = "button.refresh"
const val BUTTON_BACK_TO_INVOICES = "button.back_to_invoices"
const val BUTTON_SHOW_UNPAID = "button.show_unpaid"


/**
 * INVOICE_COMMUNAL_SERVICE maps to the plain key "invoice.service"; the name adds a qualifier that
 * the key does not have.
 */
const val INVOICE_FOR = "invoice.invoice_for"
const val INVOICE_COMMUNAL_SERVICE = "invoice.service"
const val INVOICE_SERVICE_TYPE = "invoice.service_type"
const val INVOICE_AMOUNT = "invoice.amount"
const val INVOICE_NUMBER = "invoice.invoice_number"
const val INVOICE_PERIOD = "invoice.invoice_period"

const val INVOICE_COMPANY_NAME = "invoice.company_name"
const val INVOICE_NO_BILLS = "invoice.no_bills"
const val INVOICE_DATE = "invoice.invoice_date"

/**
 * Keys for the cards screen, all under "cards.".
 */
const val CARDS_CHOOSE_DEFAULT_CARD = "cards.choose_default_card"
const val CARDS_APPOINTED_MAIN_CARD = "cards.appointed_main_card"
const val CARDS_MAIN_CARD = "cards.main_card"
const val CARDS_BACK_TO_CARDS = "cards.back_to_cards"
const val CARDS_REMOVE = "cards.remove"
const val CARDS_CARDS = "cards.cards"
const val CARDS_NON_EU = "cards.non_eu"
const val CARDS_EU = "cards.eu"
const val CARDS_YES = "cards.yes"
const val CARDS_INFO = "cards.info"
const val CARDS_NEW_METHOD_ADD = "cards.new_method_add"

/**
 * Invoice status and detail keys continue the "invoice." group declared above.
 */
const val INVOICE_PENDING = "invoice.pending"
const val INVOICE_UNPAID = "invoice.unpaid"
const val INVOICE_SUCCESSFUL_PAYMENT = "invoice.successful_payment"
const val INVOICE_PAID = "invoice.paid"
const val INVOICE_STATUS = "invoice.status"
const val INVOICE_NEW = "invoice.new"
const val INVOICE_VAT = "invoice.vat"
const val INVOICE_EURO = "invoice.euro"
const val INVOICE_CHOOSE_CARD = "invoice.choose_card"
const val INVOICE_INVOICES = "invoice.invoices"
const val INVOICE_ALL = "invoice.all"
const val INVOICE_PROJECT = "invoice.project"
const val INVOICE_UNIT = "invoice.unit"
const val INVOICE_DETAILS = "invoice.details"


/**
 * These three hold the same strings as INVOICE_DATE, INVOICE_FOR and INVOICE_PERIOD, so each pair
 * shows identical text, and changing one value separates the pair.
 */
const val INVOICE_INVOICE_DATE = "invoice.invoice_date"
const val INVOICE_INVOICE_FOR = "invoice.invoice_for"
const val INVOICE_INVOICE_PERIOD = "invoice.invoice_period"
/**
 * Uses the plural "invoices." prefix, unlike the rest of the invoice keys.
 */
const val INVOICE_NO = "invoices.no_invoices_client"

/**
 * A single "boolean." key, looked up on its own.
 */
const val BOOLEAN_NOT_HAVE = "boolean.not_have"

const val LABEL_BUILDING = "label.building"
const val LABEL_NAME = "label.name"
const val LABEL_EMAIL = "label.email"
const val LABEL_MOBILE = "label.mobile"
const val LABEL_PASSWORD = "label.password"
const val LABEL_PROJECT = "label.project"
const val LABEL_UNIT = "label.unit"
const val LABEL_WRITE_MESSAGE = "label.write_message"
const val LABEL_COMMENT = "label.comment"

/**
 * Bottom navigation captions; NAVIGATION_ANNOUNCEMENT holds the plural key
 * "navigation.announcements".
 */
const val NAVIGATION_ANNOUNCEMENT = "navigation.announcements"
const val NAVIGATION_CHAT = "navigation.chat"
const val NAVIGATION_CARDS = "navigation.cards"
const val NAVIGATION_SERVICES = "navigation.services"
const val NAVIGATION_INVOICE = "navigation.invoice"

/**
 * The ISSUE_ and ISSUES_ constants all resolve under the "appeals." prefix, so translations have
 * to be keyed as appeals, not issues.
 */
const val ISSUE_TITLE = "appeals.title"
const val ISSUE_CHANGES = "appeals.changes"
const val ISSUE_NOT_CHANGES = "appeals.not_changes"
const val ISSUES_ACTIVE_AND_PENDING = "appeals.active_and_pending"
const val ISSUES_COMPLETED_AND_CANCELED = "appeals.completed_and_canceled"
const val ISSUES_NO = "appeals.no_appeals"

const val ANNOUNCEMENTS_TITLE = "announcements.page_title"
const val ANNOUNCEMENTS_ANNOUNCEMENT = "announcements.announcement"
/**
 * Uses the singular "announcement." prefix, while its neighbours use "announcements.".
 */
const val ANNOUNCEMENTS_DISPATCH_TIME = "announcement.dispatch_time"
const val ANNOUNCEMENTS_SEARCH = "announcements.search"
/**
 * Compared character for character, so the phrase_title in the translation list must carry this
 * exact spelling.
 */
const val ANNOUNCEMENTS_NO = "announcments.no_announcments_client"
const val ANNOUNCEMENTS_NOT_FOUND = "announcements.announcements_not_found"

/**
 * Chat screen keys; CHAT_MSG_NO and CHAT_CLIENT_MISSING_MESSAGE are separate empty-state keys.
 */
const val CHAT_ME = "chat.me"
const val CHAT_SEARCH = "chat.search"
const val CHAT_MSG_NO = "chat.no_messages_client"
const val CHAT_CLIENT_MISSING_MESSAGE = "chat.client_missing_message"

const val ERROR_CONTACT_US = "error.contact_us"
const val ERROR_INVALID_CREDENTIALS = "error.invalid_credentials"
const val ERROR_MIN_CHARACTERS = "error.min_characters"
const val ERROR_INVALID_EMAIL = "error.invalid_email"
/**
 * Only the message key lives here; no file-size value is checked in this file.
 */
const val ERROR_LARGE_FILE_SIZE_15_MB = "error.large_file_size_15_mb"
const val ERROR_REASON_500 = "error.reason_500"
const val ERROR_POSSIBLE_SOLUTION_500 = "error.possible_solution_500"

/**
 * Shares the "access_denied." prefix with ACCESS_DENIED below, although the two are declared
 * apart.
 */
const val CONNECT_MANAGER = "access_denied.contact_your_manager"

/**
 * Profile screen keys under "profile.".
 */
const val PROFILE_ADDRESS_INFORMATION = "profile.address_information"
const val PROFILE_TITLE = "profile.title"
const val PROFILE_PROPERTY = "profile.property"
const val PROFILE_PROFILE = "profile.profile"
const val PROFILE_EXIT = "profile.exit"

/**
 * A generic empty-list message key, separate from the per-screen empty-state keys.
 */
const val LIST_MISSING_DATA = "list.missing_data"
const val ACCESS_DENIED = "access_denied.dont_have_access"

const val UNIT_TITLE = "unit.title"
const val UNIT_QUANTITY = "unit.quantity"

/**
 * Keys for the prompt a guest user sees, under "guest_access.".
 */
const val GUEST_ACCESS_TITLE = "guest_access.login_prompt"
const val GUEST_ACCESS_DESCRIPTION = "guest_access.login_description"

/**
 * A different key from TASK_ADD_TASK ("task.add_task"), so the two captions can carry different
 * text.
 */
const val BTN_ADD_TASK = "button.add_task"

const val LABEL_AGREE = "label.agree"

/**
 * The "tasks." group covers the task list and its filters, while the singular "task." group
 * further down covers one task.
 */
const val TASKS_HISTORY = "tasks.history"
const val TASKS_FILTER = "tasks.filter"
const val TASKS_ALL = "tasks.all_tasks"
const val TASKS_ONLY_MY = "tasks.only_my"
const val TASKS_CLIENT = "tasks.client"
const val TASKS_EXECUTOR = "tasks.executor"
const val TASKS_STATUS = "tasks.status"
const val TASKS_DATE = "tasks.issue_date"
const val TASKS_NO = "tasks.no_tasks"
const val TASKS_STATUS_PENDING = "tasks.pending"
const val TASKS_STATUS_IN_PROGRESS = "tasks.in_progress"
const val TASKS_VISIBLE_FOR_CLIENT = "tasks.visible_for_client"
const val TASKS_SEARCH = "tasks.search"
const val TASKS_UNIT = "tasks.unit"
const val TASKS_PROJECT = "tasks.project"
/**
 * Three keys for the status-change step: the comment prompt, the in-progress choice and the
 * checkbox label.
 */
const val TASKS_STATUS_CHANGE_COMMENT = "tasks.change_status_add_comment"
const val TASKS_CHANGE_STATUS_IN_PROGRESS = "tasks.change_status_in_progress"
const val TASKS_CHANGE_STATUS_CHECKBOX_INFORM = "tasks.change_status_checkbox_inform"
const val TASKS_CHANGE_STATUS = "tasks.change_status"
const val TASKS_COMPLETED = "tasks.completed"
const val TASKS_CANCELED = "tasks.canceled"
const val TASKS_STATUS_CANCELED_AND_COMPLETED = "tasks.canceled_and_completed"
/**
 * Three empty-state keys, one per status group: pending, in progress, and canceled plus completed
 * together.
 */
const val TASKS_PENDING_MISSING = "tasks.pending_missing_message"
const val TASKS_IN_PROGRESS_MISSING = "tasks.progress_missing_message"
const val TASKS_CANCELED_COMPLETED_MISSING = "tasks.canceled_and_completed_missing_message"
const val TASKS_INFORM_NOTIFICATION = "tasks.inform_notification"
const val TASKS_UN_INFORM_NOTIFICATION = "tasks.un_inform_notification"
const val TASKS_BUILDING = "tasks.building"
const val TASKS_INFORMATION = "tasks.information"
const val TASKS_ATTACHMENTS = "tasks.attachments"
const val TASKS_BACK_TO_TASKS = "tasks.back_to_tasks"

/**
 * Keys for a single task's form and messages, under the singular "task." prefix.
 */
const val TASK_EDIT_TASK = "task.edit_task"
const val TASK_DELETE_TEXT = "task.delete_text"
const val TASK_DELETE_MESSAGE = "task.delete_message"
const val TASK_TITLE = "task.title"
const val TASK_COST = "task.cost"
const val TASK_DATE = "task.date"
const val TASK_EXECUTOR = "task.executor"
const val TASK_CLIENT = "task.client"
const val TASK_DESCRIPTION = "task.description"
const val TASK_ADD_TASK = "task.add_task"
const val TASK_SERVICE = "task.service"
const val TASK_PROJECT = "task.project"
const val TASK_CREATED = "task.created"
const val TASK_EDITED = "task.edited"

/**
 * Eleven service-type keys; ten share the "service_type." prefix.
 */
const val SERVICE_TYPE_COMMON = "service_type.common"
const val SERVICE_TYPE_MAINTENANCE = "service_type.maintenance"
const val SERVICE_TYPE_RESERVE = "service_type.reserve"
const val SERVICE_TYPE_RENT = "service_type.rent"
const val SERVICE_TYPE_CLEANING = "service_type.cleaning"
const val SERVICE_TYPE_WATER = "service_type.water"
const val SERVICE_TYPE_ELECTRICITY = "service_type.electricity"
const val SERVICE_TYPE_LAUNDRY = "service_type.laundry"
const val SERVICE_TYPE_INTERNET = "service_type.internet"
const val SERVICE_TYPE_OTHER = "service_type.other"
/**
 * This key uses "services_type." rather than "service_type.", and matching is exact, so its
 * translation must be stored under that prefix.
 */
const val SERVICE_TYPE_TRASH = "services_type.trash"

/**
 * Table action captions stored under "task." with a "btn_table_" stem.
 */
const val TASK_BTN_COMPLETED = "task.btn_table_completed"
const val TASK_BTN_ACCEPT = "task.btn_table_accept"
const val TASK_BTN_CANCEL = "task.btn_table_cancel"
const val TASK_PHOTO = "task.attach_take_photo"
const val TASK_MEDIA = "task.attach_media"
const val TASK_DOCS = "task.attach_doc"
/**
 * Both keys come from other groups, "modal_button." and "input_btn.", even though they carry TASK_
 * names.
 */
const val TASK_SAVE_BUTTON = "modal_button.save"
const val TASK_ATTACH_FILES = "input_btn.upload_file"
