package com.alsavia.network

import com.google.gson.annotations.SerializedName

/** The agent's branding message, ready to share with a contact. */
data class GetBrandingMsgResponse(
    @SerializedName("subject") val subject: String?,
    @SerializedName("titleLink") val titleLink: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("labelSmsButton") val labelSmsButton: String?,
    @SerializedName("labelEmailButton") val labelEmailButton: String?,
)
