/*
 * Maps chat message kinds to their type strings; the status and notification-count entries carry
 * path-like values split between clients and employees.
 */
package com.app.argo.domain.enums

enum class MessageType(val string: String)  {
    NEW_MESSAGE("new_message"),
    SEND_MESSAGE("send_message"),
    ENTER_ROOM("enter_room"),
    LEAVE_CHAT("leave_chat"),
    UPDATE_STATUS("clients/get_rooms"),
    UPDATE_EMPLOYEE_STATUS("employees/get_rooms"),
    STATUS("clients/rooms"),
    READ_MESSAGE("read_message"),
    GET_NOTIFICATION_COUNT_EMPLOYEE("employees/notification_count"),
    GET_NOTIFICATION_COUNT_CLIENT("clients/notification_count"),
}
