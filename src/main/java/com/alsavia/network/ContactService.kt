/*
 * Declares the Retrofit call that posts a getContacts envelope to the service's base URL. It also
 * declares the Gson shapes of the answer, whose contact list sits inside a getContactsResponse
 * object; either level can be absent.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

interface ContactService {

    @POST("./")
    suspend fun getContacts(@Body request: GetContactsRequest): GetContactsResponse
}

/**
 * Serializes as {"getContacts":{}}: the signed-in agent's contacts and leads.
 */
data class GetContactsRequest(@SerializedName("getContacts") val request: Body = Body()) {
    class Body
}

data class GetContactsResponse(@SerializedName("getContactsResponse") val body: Body?) {
    data class Body(@SerializedName("contacts") val contacts: List<ContactSummary>?)
}

data class ContactSummary(
    @SerializedName("id") val id: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("isLead") val isLead: Boolean,
) {
    /**
     * Joins only the present name parts with one space, so a first name alone gives "Ann" and
     * neither part gives an empty string.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
