/*
 * Sends open-house reads and changes through GetRequest. Each operation posts its name with its
 * arguments and reads the object found under its name plus "Response". The listing version and
 * open houses in that object are turned into an Answer. Callers pass back the version from an
 * earlier Answer, and each callback receives either an Answer or an error, never both.
 */
package com.quanelor.remotedatasource.listing.openhouse

import com.quanelor.data.FetchDataError
import com.quanelor.data.listing.openhouse.OpenHouse
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The open-house requests of a listing. A change is made at the listing version read last and answers the version
 * the listing moves to; a failure comes back as a FetchDataError.
 */
object OpenHouseRequests {

    /**
     * openHouses is null when the reply holds no list, and listingVersion is 0 when it is missing.
     */
    class Answer(val listingVersion: Long, val openHouses: List<OpenHouse>?)

    fun getOpenHouses(listingId: String, onDone: (Answer?, FetchDataError?) -> Unit) =
        send("getOpenHouses", mapOf("listingId" to listingId), onDone)

    /** Creates the open house when it has no id yet, else updates the one of its id. */
    fun saveOpenHouse(listingId: String, listingVersion: Long, openHouse: OpenHouse, onDone: (Answer?, FetchDataError?) -> Unit) =
        send(
            if (openHouse.id.isEmpty()) "createOpenHouse" else "updateOpenHouse",
            mapOf("listingId" to listingId, "listingVersion" to listingVersion, "openHouse" to toRemote(openHouse)),
            onDone,
        )

    fun deleteOpenHouses(listingId: String, listingVersion: Long, ids: List<String>, onDone: (Answer?, FetchDataError?) -> Unit) =
        send("deleteOpenHouses", mapOf("listingId" to listingId, "listingVersion" to listingVersion, "ids" to ids), onDone)

    private fun toRemote(openHouse: OpenHouse) = mapOf(
        "id" to openHouse.id,
        "title" to openHouse.title,
        "type" to openHouse.type.name.lowercase(Locale.ROOT),
        "dateFrom" to format(openHouse.startTime),
        "dateTo" to format(openHouse.endTime),
        "url" to openHouse.virtualVisitUrl,
        "comments" to openHouse.comments,
    )

    /**
     * Writes local time in the default time zone, with no zone or offset in the text.
     */
    private fun format(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)

    private fun send(operation: String, extension: Map<String, Any>, onDone: (Answer?, FetchDataError?) -> Unit) {
        val listener = object : GetRequest.ResponseListener("${operation}Response") {
            override fun onResponse(request: GetRequest, response: Map<String, Any>, responseCode: Int) {
                // Null entries are dropped before mapping. A reply without a list gives null, not
                // an empty list.
                val openHouses = (response["openHouses"] as? List<*>)?.filterNotNull()
                // GetRequest's Gson hands numbers over as Long or Double, so the version is read
                // through Number. A missing or non-numeric version gives 0.
                onDone(Answer((response["listingVersion"] as? Number)?.toLong() ?: 0L, openHouses?.let { OpenHouseRemoteEntityMapper().toOpenHouse(it) }), null)
            }

            override fun onResponseWithError(request: GetRequest, status: Int, errorMessage: String, message: String?) =
                onDone(null, FetchDataError(status, "", message ?: errorMessage))
        }
        /**
         * An empty anonymous subclass is needed because GetRequest is abstract. The null URL sends
         * the request to the base host URL.
         */
        NetworkRequestHelper.getInstance().addToRequestQueue(object : GetRequest(operation, null, extension, true, null, listener) {})
    }
}
