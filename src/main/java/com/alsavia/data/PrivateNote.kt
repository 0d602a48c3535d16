package com.alsavia.data

import com.google.gson.annotations.SerializedName

/** A note only its author sees, linked to a contact or a listing. */
class PrivateNote(@SerializedName("id") val id: String, @SerializedName("text") val text: String) {
    enum class Types { CONTACT, LISTING }
}
