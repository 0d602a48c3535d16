/*
 * Declares the call that posts an empty getConversations envelope and the Gson shapes of its
 * answer, which is a list of per-contact conversation summaries that may be absent.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

interface NotesService {

    @POST("./")
    suspend fun getConversations(@Body request: GetConversationsRequest): GetConversationsResponse
}

/**
 * Serializes as {"getConversations":{}}: the signed-in agent's conversations with contacts, latest first.
 */
data class GetConversationsRequest(@SerializedName("getConversations") val request: Body = Body()) {
    class Body
}

data class GetConversationsResponse(@SerializedName("getConversationsResponse") val body: Body?) {
    data class Body(@SerializedName("conversations") val conversations: List<ConversationSummary>?)
}

/**
 * unreadCount is a primitive Int, so when an answer leaves it out, Gson gives 0.
 */
data class ConversationSummary(
    @SerializedName("contactId") val contactId: String,
    @SerializedName("contactName") val contactName: String?,
    @SerializedName("lastMessage") val lastMessage: String?,
    @SerializedName("unreadCount") val unreadCount: Int,
)
