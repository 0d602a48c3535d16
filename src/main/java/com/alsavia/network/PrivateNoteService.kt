package com.alsavia.network

import com.alsavia.data.PrivateNote
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

/** The signed-in agent's private notes of a contact or a listing; each operation answers the link's notes. */
interface PrivateNoteService {

    @POST("./")
    suspend fun getPrivateNotes(@Body request: GetPrivateNotesRequest): PrivateNotesResponse

    @POST("./")
    suspend fun savePrivateNote(@Body request: SavePrivateNoteRequest): PrivateNotesResponse

    @POST("./")
    suspend fun deletePrivateNote(@Body request: DeletePrivateNoteRequest): PrivateNotesResponse
}

/** The link, and the note acted on: no id adds one. */
data class PrivateNoteBody(
    @SerializedName("type") val type: PrivateNote.Types,
    @SerializedName("linkId") val linkId: String,
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null,
)

/** Serializes as {"getPrivateNotes":{"type":"..","linkId":".."}}. */
data class GetPrivateNotesRequest(@SerializedName("getPrivateNotes") val request: PrivateNoteBody)

/** Serializes as {"savePrivateNote":{"type":"..","linkId":"..","id":..,"text":".."}}. */
data class SavePrivateNoteRequest(@SerializedName("savePrivateNote") val request: PrivateNoteBody)

/** Serializes as {"deletePrivateNote":{"type":"..","linkId":"..","id":".."}}. */
data class DeletePrivateNoteRequest(@SerializedName("deletePrivateNote") val request: PrivateNoteBody)

data class PrivateNotesResponse(
    @SerializedName("getPrivateNotesResponse") val got: Body?,
    @SerializedName("savePrivateNoteResponse") val saved: Body?,
    @SerializedName("deletePrivateNoteResponse") val deleted: Body?,
) {
    data class Body(@SerializedName("notes") val notes: List<PrivateNote>?)

    val notes: List<PrivateNote> get() = (got ?: saved ?: deleted)?.notes.orEmpty()
}
