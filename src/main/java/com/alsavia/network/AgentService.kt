/*
 * Describes the back end's agent calls as Retrofit suspend functions, with the Gson request and
 * response shapes they exchange. Every call posts to the service's base address, and the request's
 * one top-level key names the operation. The answer comes wrapped under that key plus "Response",
 * so each response class holds a nullable body under that name. Gson fills these classes by
 * reflection, so a missing key leaves even a field declared non-null as null.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import com.quanelor.data.agent.AgentListingConfig
import retrofit2.http.Body
import retrofit2.http.POST

interface AgentService {

    /**
     * "./" resolves to the base URL itself, so all five calls hit one address and differ only by
     * body; a non-2xx status throws instead of returning.
     */
    @POST("./")
    suspend fun getAgent(@Body request: GetAgentRequest): GetAgentResponse

    @POST("./")
    suspend fun getAgents(@Body request: GetAgentsRequest): GetAgentsResponse

    @POST("./")
    suspend fun addMemberToContacts(@Body request: AddMemberToContactsRequest): AddMemberToContactsResponse

    @POST("./")
    suspend fun getAgentListingConfigs(@Body request: GetAgentListingConfigsRequest): GetAgentListingConfigsResponse

    @POST("./")
    suspend fun createLead(@Body request: CreateLeadRequest): CreateLeadResponse
}

/** Serializes as {"getAgent":{"agentId":"..","isBoardProfileId":..}}. */
data class GetAgentRequest(@SerializedName("getAgent") val request: Body) {
    data class Body(@SerializedName("agentId") val agentId: String, @SerializedName("isBoardProfileId") val isBoardProfileId: Boolean)
}

data class GetAgentResponse(@SerializedName("getAgentResponse") val body: Body?) {
    data class Body(@SerializedName("agent") val agent: AgentRemoteEntity?)
}

/**
 * Phones reuse the contact entity's phone shape, so both decode the same type and number keys.
 */
data class AgentRemoteEntity(
    @SerializedName("id") val id: String,
    @SerializedName("boardId") val boardId: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("corporationName") val corporationName: String?,
    @SerializedName("certificateType") val certificateType: String?,
    @SerializedName("certificateNumber") val certificateNumber: String?,
    @SerializedName("officeName") val officeName: String?,
    @SerializedName("pictureUrl") val pictureUrl: String?,
    @SerializedName("phones") val phones: List<ContactRemoteEntity.PhoneRemoteEntity>?,
    @SerializedName("email") val email: String?,
    @SerializedName("website") val website: String?,
    @SerializedName("showingRequestLabel") val showingRequestLabel: String?,
    @SerializedName("showingRequestUrl") val showingRequestUrl: String?,
)

/** Serializes as {"getAgents":{}}. */
data class GetAgentsRequest(@SerializedName("getAgents") val request: Map<String, Any> = emptyMap())

/**
 * Both the body and its list are nullable, so an answer without agents still decodes without
 * error.
 */
data class GetAgentsResponse(@SerializedName("getAgentsResponse") val body: Body?) {
    data class Body(@SerializedName("agents") val agents: List<AgentRemoteEntity>?)
}

/** Serializes as {"addMemberToContacts":{"agentId":"..","firstName":..,"lastName":..}}. */
data class AddMemberToContactsRequest(@SerializedName("addMemberToContacts") val request: Body) {
    data class Body(
        @SerializedName("agentId") val agentId: String,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
    )
}

data class AddMemberToContactsResponse(@SerializedName("addMemberToContactsResponse") val body: Body?) {
    /**
     * The contact id the answer carries, null when it has none.
     */
    data class Body(@SerializedName("contactId") val contactId: String?)
}

/** Serializes as {"getAgentListingConfigs":{}}. */
data class GetAgentListingConfigsRequest(@SerializedName("getAgentListingConfigs") val request: Map<String, Any> = emptyMap())

data class GetAgentListingConfigsResponse(@SerializedName("getAgentListingConfigsResponse") val body: Body?) {
    /**
     * Configs decode straight into the data layer's AgentListingConfig, with no remote entity in
     * between.
     */
    data class Body(@SerializedName("configs") val configs: List<AgentListingConfig>?)
}

/** Serializes as {"createLead":{"name":..,"email":"..","phone":..}}: a lead of the client's agent. */
data class CreateLeadRequest(@SerializedName("createLead") val request: Body) {
    /**
     * All three fields are non-null strings, unlike most fields of the agent and contact bodies.
     */
    data class Body(@SerializedName("name") val name: String, @SerializedName("email") val email: String, @SerializedName("phone") val phone: String)
}

data class CreateLeadResponse(@SerializedName("createLeadResponse") val body: Body?) {
    data class Body(@SerializedName("leadId") val leadId: String?)
}
