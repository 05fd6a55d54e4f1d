/*
 * One client entry in a list, holding id, name parts and units.
 */
package com.app.argo.domain.models.response.clients

data class ClientResultResponse (
            val id : Int,
             val firstName : String,
            val lastName : String,
            val units : List<com.app.argo.domain.models.response.client_chat.Unit>,
){
         /**
          * Returns first name, one space, then last name, so "A" and "B" give "A B".
          */
         override fun toString(): String {
                  return "$firstName $lastName"
         }
}
