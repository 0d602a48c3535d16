package com.quanelor.data.agent

import com.google.gson.annotations.SerializedName
import com.quanelor.data.agent.showingrequest.ShowingRequestConfig
import com.quanelor.data.phone.Phone

data class Agent(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val corporationName: String?,
    val certificateType: String?,
    val certificateNumber: String?,
    val officeName: String?,
    val pictureUrl: String?,
    /** The agent's id on its board, the one listings name as their agent. */
    val boardId: String?,
    val showingRequestConfig: ShowingRequestConfig?,
    val phones: Phones,
    val email: String?,
    val website: String?,
) {
    data class Phones(val items: List<Phone>)
}

/** A group of the agent's listings offered as a button: its label and the listing statuses it holds. */
data class AgentListingConfig(
    @SerializedName("label") val label: String?,
    @SerializedName("statuses") val statuses: List<String>,
)
