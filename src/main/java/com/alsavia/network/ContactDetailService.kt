/*
 * Declares the contact detail calls: fetching a contact with its favorite and unread counts,
 * fetching its branding message, updating it, and listing the listings linked to it by favorite
 * status. As with the other services, each call posts to the base address with the operation as
 * the body's key, and answers come under that key plus "Response". The update answer stays an
 * untyped JsonObject, so callers read its fields by hand.
 */
package com.alsavia.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.quanelor.data.importantdate.ImportantDate
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import retrofit2.http.Body
import retrofit2.http.POST

interface ContactDetailService {

    @POST("./")
    suspend fun getContact(@Body request: GetContactRequest): GetContactResponse

    @POST("./")
    suspend fun getBrandingMsg(@Body request: GetBrandingMsgRequest): GetBrandingMsgAnswer

    @POST("./")
    suspend fun updateContact(@Body request: UpdateContactRequest): JsonObject

    @POST("./")
    suspend fun getLinkedListings(@Body request: GetLinkedListingsRequest): GetLinkedListingsResponse
}

/** Serializes as {"getContact":{"contactId":".."}}. */
data class GetContactRequest(@SerializedName("getContact") val request: ContactIdBody)

/** Serializes as {"getBrandingMsg":{"contactId":".."}}. */
data class GetBrandingMsgRequest(@SerializedName("getBrandingMsg") val request: ContactIdBody)

/** Serializes as {"updateContact":{"contactId":"..","contact":{..}}}. */
data class UpdateContactRequest(@SerializedName("updateContact") val request: Body) {
    data class Body(@SerializedName("contactId") val contactId: String, @SerializedName("contact") val contact: ContactRemoteEntity)
}

/** Serializes as {"getLinkedListings":{"contactId":"..","status":".."}}. */
data class GetLinkedListingsRequest(@SerializedName("getLinkedListings") val request: Body) {
    /**
     * The status is written as Gson writes the FavoriteStatusType enum, and the contact id may be
     * null.
     */
    data class Body(@SerializedName("contactId") val contactId: String?, @SerializedName("status") val status: FavoriteStatusType)
}

data class GetLinkedListingsResponse(@SerializedName("getLinkedListingsResponse") val body: Body?) {
    data class Body(@SerializedName("listings") val listings: List<ListingSummary>?)
}

/**
 * Shared by the get-contact and branding-message requests, which need nothing but the contact id.
 */
data class ContactIdBody(@SerializedName("contactId") val contactId: String)

data class GetContactResponse(@SerializedName("getContactResponse") val body: Body?) {
    /**
     * The count maps are keyed by favorite status, so each status key in the JSON is read as a
     * FavoriteStatusType constant; privateNotesCount is null when absent.
     */
    data class Body(
        @SerializedName("contact") val contact: ContactRemoteEntity?,
        @SerializedName("favoriteCounts") val favoriteCounts: Map<FavoriteStatusType, Int>?,
        @SerializedName("unreadCounts") val unreadCounts: Map<FavoriteStatusType, Int>?,
        @SerializedName("privateNotesCount") val privateNotesCount: Int?,
    )
}

/**
 * Wraps the GetBrandingMsgResponse body under the getBrandingMsgResponse key, nullable like the
 * other wrappers.
 */
data class GetBrandingMsgAnswer(@SerializedName("getBrandingMsgResponse") val body: GetBrandingMsgResponse?)

/**
 * Used both when reading a contact and when sending it back in updateContact, so a field added
 * here is also sent on update; only the id is declared non-null.
 */
data class ContactRemoteEntity(
    @SerializedName("id") val id: String,
    @SerializedName("agentId") val agentId: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("keywords") val keywords: List<String>?,
    @SerializedName("followUpType") val followUpType: String?,
    @SerializedName("phones") val phones: List<PhoneRemoteEntity>?,
    @SerializedName("emails") val emails: List<String>?,
    @SerializedName("addresses") val addresses: List<String>?,
    @SerializedName("language") val language: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("professionalTitle") val professionalTitle: String?,
    @SerializedName("company") val company: String?,
    @SerializedName("importantDates") val importantDates: List<ImportantDate>?,
    @SerializedName("syncWithExternalSystem") val syncWithExternalSystem: Boolean?,
    @SerializedName("publicAppLastUse") val publicAppLastUse: Long?,
    @SerializedName("publicAppUrl") val publicAppUrl: String?,
) {
    /**
     * Shared with the agent entity; the number is declared non-null, while the type may be absent.
     */
    data class PhoneRemoteEntity(@SerializedName("type") val type: String?, @SerializedName("number") val number: String)
}
