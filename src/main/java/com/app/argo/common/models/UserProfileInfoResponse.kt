/*
 * Describes a user profile and derives which screens are available from its role and sections.
 * Clients never see a section as unavailable, and missing section data counts as available.
 */
package com.app.argo.common.models

data class UserProfileInfoResponse(
val id: Int,
val first_name: String,
val last_name: String,
val email: String,
val phone: String,
val role: String,
val usages: List<AddressInformation>? = null,
val sections: List<Section>? = null,
){
    fun isClient():Boolean{
        return  role == "client"
    }
    fun isScreenUnavailable():Boolean{
        return isInvoicesUnavailable()&&isChatUnavailable()&&isTasksUnavailable()
    }
    fun isInvoicesUnavailable():Boolean{
        // For example, role "manager" with sections [chat] gives true here, while null sections
        // give false.
        return sections?.none { it.name == "invoices" }?.let { it && role != "client" }?:false
    }

    fun isChatUnavailable():Boolean{
        return sections?.none { it.name == "chat" }?.let { it && role != "client" }?:false
    }
    fun isTasksUnavailable():Boolean{
        return sections?.none { it.name == "issues" }?.let { it && role != "client" }?:false
    }
    /**
     * Returns null when sections is null.
     */
    fun isTaskWriteAvailable() = sections?.any { it.name == "issues" && it.type == "write" }
}
