// Stand-in for the app's back end, which cannot be had: an HTTP server on loopback (any free port) serving the
// operations that the app's Retrofit services and Volley requests call, answering from its seed file
// (stubs/server/seed.json, on the test class path beside this class) and keeping every change in memory.
// POST "/" with {"<operation>": {...}, "callerInfo": {...}, "customerInfo": {...}} is answered
// {"<operation>Response": {...}}; activateBrokerLink also as GET "/activateBrokerLink?code=..&leadId=..&callerInfo=
// {..}&customerInfo={..}". A request without caller or customer info, or for an unknown operation, gets HTTP 400
// with {"message": "..."}; a service error (seed "serviceErrors") also carries its "code" and "title": for a
// deactivated device, a client linked to an unknown or disabled agent or contact, a wrong sign-in code or board, an
// agent's operation for no known agent.
package com.evbenix.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class BackEndServer(seed: String = defaultSeed()) : AutoCloseable {

    private val data = JsonParser.parseString(seed).asJsonObject
    private val grants = ConcurrentHashMap<String, JsonObject>()
    private val pushTokens = ConcurrentHashMap<String, String>()
    private val listingVersions = HashMap<String, Long>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun start() = apply {
        http.createContext("/", ::handle)
        http.start()
    }

    override fun close() = http.stop(0)

    /** The push token stored for the device, null once it was cleared. */
    fun pushToken(deviceId: String): String? = pushTokens[deviceId]

    /** The caller's customer info, who the seed says it is ([user], null for a guest) and the operation's body. */
    private class Call(val body: JsonObject, val customerInfo: JsonObject, val user: JsonObject?)

    private class Refusal(val status: Int, message: String, val error: JsonObject? = null) : Exception(message)

    private val operations: Map<String, (Call) -> JsonObject> = mapOf(
        "getBoards" to ::getBoards,
        "getVersionChange" to ::getVersionChange,
        "authorize" to ::authorize,
        "getUserFeaturePermissions" to ::getUserFeaturePermissions,
        "getListingIdsInBounds" to ::getListingIdsInBounds,
        "setPushConfig" to ::setPushConfig,
        "getPictures" to ::getPictures,
        "getWebMessages" to ::getWebMessages,
        "getBelveroProfileAccessParams" to ::getBelveroProfileAccessParams,
        "activateBrokerLink" to ::activateBrokerLink,
        "getListingDetail" to ::getListingDetail,
        "getListingPhotos" to ::getListingPhotos,
        "getFavoriteStatuses" to ::getFavoriteStatuses,
        "updateFavorites" to ::updateFavorites,
        "getOpenHouses" to ::getOpenHouses,
        "createOpenHouse" to ::saveOpenHouse,
        "updateOpenHouse" to ::saveOpenHouse,
        "deleteOpenHouses" to ::deleteOpenHouses,
        "getContact" to ::getContact,
        "getCarts" to ::getCarts,
        "addCart" to ::addCart,
        "deleteCarts" to ::deleteCarts,
        "getBrandingMsg" to ::getBrandingMsg,
        "getContacts" to ::getContacts,
        "getConversations" to ::getConversations,
        "getListings" to ::getListings,
        "getSavedSearches" to ::getSavedSearches,
        "deleteSavedSearches" to ::deleteSavedSearches,
        "getSearchSuggestions" to ::getSearchSuggestions,
        "getPlaceDetails" to ::getPlaceDetails,
        "getSyncConfig" to ::getSyncConfig,
        "setSyncConfig" to ::setSyncConfig,
        "deactivateBrokerLink" to ::deactivateBrokerLink,
        "getFacebookConfig" to ::getFacebookConfig,
        "getComparablesConfig" to ::getComparablesConfig,
        "getSocialLoginConfig" to { _ -> data.obj("socialLogin") ?: json("isEnabled" to false) },
        "getAgent" to ::getAgent,
        "getAgents" to ::getAgents,
        "getAgentListingConfigs" to ::getAgentListingConfigs,
        "addMemberToContacts" to ::addMemberToContacts,
        "updateContact" to ::updateContact,
        "getLinkedListings" to ::getLinkedListings,
        "getPrivateNotes" to ::privateNotes,
        "savePrivateNote" to ::savePrivateNote,
        "deletePrivateNote" to ::deletePrivateNote,
        "createLead" to ::createLead,
        "externalAuth" to ::externalAuth,
    )

    private fun handle(exchange: HttpExchange) {
        exchange.setAttribute(STATUS, 200)
        val (status, answer) = try {
            synchronized(this) {
                val answer = when (exchange.requestMethod) {
                    "POST" -> if (exchange.requestURI.path.startsWith(PROFILE_PATH)) {
                        profileAccess(exchange.requestURI.path, exchange.requestBody.reader().readText(), exchange)
                    } else post(exchange.requestURI.path, exchange.requestBody.reader().readText())
                    "GET" -> get(exchange.requestURI)
                    else -> throw Refusal(405, "Method ${exchange.requestMethod} is not served")
                }
                exchange.getAttribute(STATUS) as Int to answer
            }
        } catch (e: Refusal) {
            e.status to (e.error ?: json("message" to e.message))
        } catch (e: RuntimeException) {
            500 to json("message" to e.toString())
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun post(path: String, text: String): JsonObject {
        if (path != "/") throw Refusal(404, "POST requests go to /, not $path")
        val request = parseObject(text) ?: throw Refusal(400, "The body is no JSON object")
        val keys = request.keySet() - CALLER_INFO - CUSTOMER_INFO
        val operation = keys.singleOrNull() ?: throw Refusal(400, "Expected one operation, got $keys")
        return serve(operation, request.obj(operation) ?: throw Refusal(400, "$operation is no JSON object"), request)
    }

    /** GET "/<operation>?<parameter>=<value>&...", caller and customer info as JSON values; ActivateBrokerLink only. */
    private fun get(uri: URI): JsonObject {
        val operation = uri.path.trim('/').substringAfterLast('/')
        if (operation !in GET_OPERATIONS) throw Refusal(400, "Unknown operation $operation for GET")
        val parameters = JsonObject()
        uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val name = decode(it.substringBefore('='))
            val value = decode(it.substringAfter('=', ""))
            if (name == CALLER_INFO || name == CUSTOMER_INFO) parseObject(value)?.let { info -> parameters.add(name, info) }
            else parameters.addProperty(name, value)
        }
        return serve(operation, parameters, parameters)
    }

    private fun serve(operation: String, body: JsonObject, request: JsonObject): JsonObject {
        val answer = operations[operation] ?: throw Refusal(400, "Unknown operation $operation")
        val callerInfo = request.obj(CALLER_INFO) ?: throw Refusal(400, "No callerInfo object")
        val missing = CALLER_FIELDS.filter { callerInfo.text(it).isNullOrBlank() } + listOfNotNull(
            "appId or systemId".takeIf { callerInfo.text("appId").isNullOrBlank() && callerInfo.text("systemId").isNullOrBlank() }
        )
        if (missing.isNotEmpty()) throw Refusal(400, "callerInfo lacks $missing")
        if (callerInfo.text("device") in data.strings("deactivatedDevices")) throw serviceError("deviceDeactivated")
        val customerInfo = request.obj(CUSTOMER_INFO) ?: throw Refusal(400, "No customerInfo object")
        val user = caller(customerInfo)
        customerInfo.text("parentId")?.takeIf { it.isNotEmpty() }?.let { parentId ->
            val agent = users().firstOrNull { it.text("id") == parentId } ?: throw serviceError("invalidPublicAccessCode")
            if (agent.get("disabled")?.asBoolean == true) throw serviceError("agentDisabled")
            if (user == null && (customerInfo.text("contactId") ?: customerInfo.text("leadId")).orEmpty().isNotEmpty()) {
                throw serviceError("invalidPublicAccessCode")
            }
        }
        return json("${operation}Response" to answer(Call(body, customerInfo, user)))
    }

    /** The user the customer info names: by the access token [authorize] gave, contact, lead, login or SSO token. */
    private fun caller(info: JsonObject): JsonObject? {
        fun sent(key: String) = info.text(key)?.takeIf { it.isNotEmpty() }
        sent("accessToken")?.let { return grants[it] }
        return users().firstOrNull { user ->
            when {
                sent("contactId") != null -> user.text("contactId") == sent("contactId") && user.text("agentId") == sent("parentId")
                sent("leadId") != null -> user.text("leadId") == sent("leadId") && user.text("agentId") == sent("parentId")
                sent("login") != null -> user.text("login") == sent("login") && user.text("password") == sent("password")
                sent("clientAppSsoToken") != null -> user.text("ssoToken") == sent("clientAppSsoToken")
                else -> false
            }
        }
    }

    private fun getBoards(call: Call) = json("boards" to boards().map { it.pick("id", "name", "encryptionAlgo") }.toJsonArray())

    /**
     * The caller's board (the user's, else the one sent) moves to the board that absorbed it; then the message
     * names the new board and the favorites get the new ids of their listings. The ref values' version is the seed's.
     */
    private fun getVersionChange(call: Call): JsonObject {
        val sentBoardId = call.body.text("boardId")
        val boardId = call.user?.obj("userInfo")?.text("boardId") ?: sentBoardId
        val board = boards().firstOrNull { it.text("id") == boardId }
            ?: boards().firstOrNull { board -> board.strings("formerIds").contains(boardId) }
        val answer = json("boardId" to (board?.text("id") ?: boardId), "refValuesVersion" to data.text("refValuesVersion"))
        if (board != null && board.text("id") != sentBoardId) {
            val language = call.body.text("language") ?: call.customerInfo.text("language")
            val messages = data.obj("boardChangeMessages")!!
            val message = messages.text(language.orEmpty()) ?: messages.text("en")!!
            answer.addProperty("message", message.format(board.text("name")))
            val favorites = call.body.strings("favoriteListingIds")
            answer.add("listingIds", JsonObject().apply {
                listings().filter { it.text("formerId") in favorites }.forEach { addProperty(it.text("formerId"), it.text("id")) }
            })
        }
        return answer
    }

    /**
     * Grants a new user code and nonce to the user whose authorization code is sent, with the user's info; the code
     * must be of a user of the board the customer info names.
     */
    private fun authorize(call: Call): JsonObject {
        val code = call.body.text("code")
        val user = users().firstOrNull { code != null && it.text("authorizationCode") == code }
            ?: throw serviceError("invalidCredential")
        val boardId = call.customerInfo.text("boardId")
        if (!boardId.isNullOrEmpty() && user.obj("userInfo")?.text("boardId") != boardId) throw serviceError("invalidBoardId")
        val userCode = UUID.randomUUID().toString()
        grants[userCode] = user
        val nonce = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        return json("userCode" to userCode, "authorizationNonce" to nonce, "userInfo" to user.obj("userInfo"))
    }

    private fun getUserFeaturePermissions(call: Call) =
        json("permissions" to call.user?.strings("permissions").orEmpty().toStringArray())

    /** The listings inside the bounds; a west beyond the east crosses the antimeridian. */
    private fun getListingIdsInBounds(call: Call): JsonObject {
        val (south, west, north, east) = listOf("south", "west", "north", "east").map {
            call.body.get(it)?.takeIf { value -> value.isJsonPrimitive }?.asDouble ?: throw Refusal(400, "No $it")
        }
        val ids = listings().filter {
            val latitude = it.get("latitude").asDouble
            val longitude = it.get("longitude").asDouble
            latitude in south..north && if (west <= east) longitude in west..east else longitude >= west || longitude <= east
        }.map { it.text("id")!! }
        return json("listingIds" to ids.toStringArray())
    }

    /** Stores the device's push token; an empty token stops the pushes. */
    private fun setPushConfig(call: Call): JsonObject {
        val deviceId = call.body.text("deviceId")?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "No deviceId")
        val token = call.body.text("token").orEmpty()
        if (token.isEmpty()) pushTokens.remove(deviceId) else pushTokens[deviceId] = token
        return JsonObject()
    }

    /** The presets, which everyone gets, and the caller's own pictures. */
    private fun getPictures(call: Call) = json("pictures" to (presets() + ownPictures(call.user?.text("id"))).toJsonArray())

    private fun getWebMessages(call: Call): JsonObject {
        val language = call.body.text("language")
        val messages = data.objects("webMessages").filter { it.text("language") == language }
            .map { it.pick("id", "title", "message") }
        return json("messages" to messages.toJsonArray())
    }

    /** The calling user's profile page in the caller's language, with its profile id and the id's signature. */
    private fun getBelveroProfileAccessParams(call: Call): JsonObject {
        val profileId = call.user?.text("profileId") ?: throw Refusal(401, "No signed-in user with a profile")
        val profile = data.obj("profile")!!
        val language = call.customerInfo.text("language")?.takeIf { it.isNotEmpty() } ?: "en"
        val hash = profileHash(profileId)
        return json(
            "url" to profile.text("url")!!.replace("{server}", url).replace("{language}", language),
            "payload" to json("ProfileId" to profileId, "Hash" to hash),
        )
    }

    /**
     * Links the app to the agent of the link code: as the link's contact, else as the lead sent or a new lead
     * (kept in memory as a user of that agent). The agent's info and own pictures (its branding) come with it; an
     * unknown code gets only a status message.
     */
    private fun activateBrokerLink(call: Call): JsonObject {
        val code = call.body.text("code")
        val link = data.objects("brokerLinks").firstOrNull { code != null && it.text("code") == code }
            ?: return json("status" to json("code" to 404, "message" to (code?.let { "The link code $it is unknown" } ?: "No link code was sent")))
        val agentId = link.text("agentId")!!
        val agent = users().first { it.text("id") == agentId }
        val answer = json(
            "agentId" to agentId,
            "userInfo" to agent.obj("userInfo"),
            "pictures" to ownPictures(agentId).toJsonArray(),
        )
        val contactId = link.text("contactId")
        if (contactId != null) {
            answer.addProperty("contactId", contactId)
        } else {
            val leadId = call.body.text("leadId")?.takeIf { it.isNotEmpty() } ?: "LD-${UUID.randomUUID()}"
            if (users().none { it.text("leadId") == leadId && it.text("agentId") == agentId }) {
                val lead = json("id" to leadId, "leadId" to leadId, "agentId" to agentId, "permissions" to JsonArray())
                data.getAsJsonArray("users").add(lead)
            }
            answer.addProperty("leadId", leadId)
        }
        return answer
    }

    /** A contact of the signed-in agent, without its linked listings; their counts by status, read or not. */
    private fun getContact(call: Call): JsonObject {
        val contact = ownContact(call)
        val linked = contact.links()
        fun counts(links: List<JsonObject>) =
            JsonObject().also { counts -> links.groupingBy { it.text("status")!! }.eachCount().forEach(counts::addProperty) }
        val notes = data.objects("privateNotes").count { it.text("type") == "CONTACT" && it.text("linkId") == contact.text("id") }
        return json(
            "contact" to contact.without("linkedListings"),
            "favoriteCounts" to counts(linked),
            "unreadCounts" to counts(linked.filter { it.get("read")?.asBoolean != true }),
            "privateNotesCount" to notes,
        )
    }

    private fun getCarts(call: Call) = carts(ownContact(call).text("id"))

    private fun addCart(call: Call): JsonObject {
        val contactId = ownContact(call).text("id")
        val description = call.body.text("description")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "No description")
        val carts = data.getAsJsonArray("carts")
        val id = (carts.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 0) + 1
        carts.add(json("id" to id, "contactId" to contactId, "description" to description, "listingCount" to 0).apply {
            addProperty("isMatrix", false)
        })
        return carts(contactId)
    }

    /** Deletes the contact's carts named; a matrix cart stays. */
    private fun deleteCarts(call: Call): JsonObject {
        val contactId = ownContact(call).text("id")
        val ids = call.body.getAsJsonArray("cartIds")?.map { it.asLong }?.toSet() ?: throw Refusal(400, "No cartIds")
        data.getAsJsonArray("carts").removeAll { cart ->
            cart.asJsonObject.let { it.text("contactId") == contactId && it.get("id").asLong in ids && it.get("isMatrix")?.asBoolean != true }
        }
        return carts(contactId)
    }

    /** The agent's branding message (seed key brandingMessage) addressed to the contact, with the contact's app link. */
    private fun getBrandingMsg(call: Call): JsonObject {
        val contact = ownContact(call)
        val message = data.obj("brandingMessage") ?: throw Refusal(404, "No branding message")
        return message.deepCopy().apply {
            addProperty("content", message.text("content").orEmpty()
                .replace("{firstName}", contact.text("firstName").orEmpty()).replace("{link}", contact.text("publicAppUrl").orEmpty()))
        }
    }

    private fun carts(contactId: String?) =
        json("carts" to data.objects("carts").filter { it.text("contactId") == contactId }.map { it.without("contactId") }.toJsonArray())

    /** The contact named by the body's contactId, if the signed-in agent's. */
    private fun ownContact(call: Call): JsonObject {
        val contactId = call.body.text("contactId") ?: throw Refusal(400, "No contactId")
        return data.objects("contacts").firstOrNull { it.text("id") == contactId && it.text("agentId") == call.user?.text("id") }
            ?: throw Refusal(404, "No contact $contactId")
    }
    /** The signed-in agent's contacts and leads; only an agent (known by its access token or login) has any. */
    private fun getContacts(call: Call) = json("contacts" to data.objects("contacts")
        .filter { it.text("agentId") == agentOf(call) }.map { it.pick("id", "firstName", "lastName", "isLead") }.toJsonArray())

    /** The signed-in agent's conversations, each with its contact's name, latest first. */
    private fun getConversations(call: Call): JsonObject {
        val agentId = agentOf(call)
        val contacts = data.objects("contacts").associateBy { it.text("id") }
        val conversations = data.objects("conversations").filter { it.text("agentId") == agentId }
            .sortedByDescending { it.text("lastMessageDate") }
            .map { conversation ->
                val contact = contacts[conversation.text("contactId")]
                conversation.pick("contactId", "lastMessage", "unreadCount").apply {
                    addProperty("contactName", listOfNotNull(contact?.text("firstName"), contact?.text("lastName")).joinToString(" "))
                }
            }
        return json("conversations" to conversations.toJsonArray())
    }

    private fun agentOf(call: Call): String =
        call.user?.takeIf { it.text("login") != null }?.text("id") ?: throw serviceError("invalidCredential")

    private fun profileHash(profileId: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(data.obj("profile")!!.text("secret")!!.toByteArray(), "HmacSHA256"))
        return mac.doFinal(profileId.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun boards() = data.objects("boards")
    private fun listings() = data.objects("listings")
    private fun users() = data.objects("users")
    private fun presets() = data.objects("pictures").filter { it.text("ownerId") == null }
    private fun ownPictures(ownerId: String?) =
        data.objects("pictures").filter { ownerId != null && it.text("ownerId") == ownerId }.map { it.without("ownerId") }

    private fun listing(call: Call): JsonObject {
        val id = call.body.text("listingId")
        return listings().firstOrNull { id != null && it.text("id") == id } ?: throw Refusal(404, "No listing $id")
    }

    private fun getListingDetail(call: Call) = json("listing" to listing(call))

    private fun getListingPhotos(call: Call) = json("photos" to (listing(call).get("photos") ?: JsonArray()))

    /**
     * The user's statuses by listing: a client's are its contact's linked listings, which its agent sees; anyone
     * else's are in "favorites" of the seed (user id to listing id to status).
     */
    private fun userFavorites(user: JsonObject?): JsonObject {
        val userId = user?.text("id") ?: throw Refusal(401, "No signed-in user")
        contactOf(user)?.let { contact ->
            return JsonObject().also { statuses -> contact.links().forEach { statuses.add(it.text("listingId"), it.get("status")) } }
        }
        val favorites = data.obj("favorites") ?: JsonObject().also { data.add("favorites", it) }
        return favorites.obj(userId) ?: JsonObject().also { favorites.add(userId, it) }
    }

    /** The contact that a client user is to its agent. */
    private fun contactOf(user: JsonObject) = data.objects("contacts").firstOrNull { it.text("id") == user.text("contactId") }

    /** A contact's linked listings ({listingId, status, read}), none when it has no list. */
    private fun JsonObject.links(): List<JsonObject> =
        get("linkedListings")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()

    /** The statuses of the listings sent, or all of the caller's when none is sent. */
    private fun getFavoriteStatuses(call: Call): JsonObject {
        val wanted = call.body.strings("listingIds")
        val statuses = userFavorites(call.user).entrySet().filter { wanted.isEmpty() || it.key in wanted }
            .map { json("listingId" to it.key, "status" to it.value.asString) }
        return json("favorites" to statuses.toJsonArray())
    }

    /** Gives the listings the status sent (unread by the agent, for a client); no status takes them out. */
    private fun updateFavorites(call: Call): JsonObject {
        val user = call.user ?: throw Refusal(401, "No signed-in user")
        val status = call.body.text("status")?.takeIf { it.isNotEmpty() }
        if (status != null && status !in FAVORITE_STATUSES) throw Refusal(400, "Unknown status $status")
        val listingIds = call.body.strings("listingIds")
        val contact = contactOf(user)
        if (contact != null) {
            val links = contact.links().filter { it.text("listingId") !in listingIds } +
                listingIds.takeIf { status != null }.orEmpty().map { json("listingId" to it, "status" to status) }
            contact.add("linkedListings", links.toJsonArray())
        } else {
            val favorites = userFavorites(user)
            listingIds.forEach { if (status == null) favorites.remove(it) else favorites.addProperty(it, status) }
        }
        return JsonObject()
    }

    /** The listing's open houses ("openHouses" of the seed, by listing id) and the version they are at. */
    private fun openHouses(listingId: String): JsonArray {
        val all = data.obj("openHouses") ?: JsonObject().also { data.add("openHouses", it) }
        return all.getAsJsonArray(listingId) ?: JsonArray().also { all.add(listingId, it) }
    }

    private fun getOpenHouses(call: Call): JsonObject {
        val id = listing(call).text("id")!!
        return json("listingVersion" to listingVersions.getOrDefault(id, 1L), "openHouses" to openHouses(id))
    }

    /** A change of a listing's open houses, made at the listing's current version; it moves the version on. */
    private fun changeOpenHouses(call: Call, change: (JsonArray) -> Unit): JsonObject {
        if (call.user == null) throw Refusal(401, "No signed-in user")
        val id = listing(call).text("id")!!
        val version = listingVersions.getOrDefault(id, 1L)
        if (call.body.get("listingVersion")?.asLong != version) throw Refusal(409, "The listing changed since it was read")
        change(openHouses(id))
        listingVersions[id] = version + 1
        return json("listingVersion" to version + 1)
    }

    /** Adds the open house sent (a new id) or replaces the one of its id; it must end after it starts. */
    private fun saveOpenHouse(call: Call): JsonObject {
        val openHouse = call.body.obj("openHouse")?.deepCopy() ?: throw Refusal(400, "No openHouse")
        val from = openHouse.text("dateFrom").orEmpty()
        val to = openHouse.text("dateTo").orEmpty()
        if (!DATE_TIME.matches(from) || !DATE_TIME.matches(to) || to <= from) throw Refusal(400, "An open house ends after it starts")
        return changeOpenHouses(call) { openHouses ->
            val id = openHouse.text("id")?.takeIf { it.isNotEmpty() }
            if (id == null) {
                openHouse.addProperty("id", "OH-${UUID.randomUUID()}")
                openHouses.add(openHouse)
            } else {
                val index = openHouses.indexOfFirst { it.asJsonObject.text("id") == id }
                if (index < 0) throw Refusal(404, "No open house $id")
                openHouses.set(index, openHouse)
            }
        }.apply { add("openHouse", openHouse) }
    }

    private fun deleteOpenHouses(call: Call): JsonObject {
        val ids = call.body.strings("ids")
        return changeOpenHouses(call) { openHouses -> openHouses.removeAll { it.asJsonObject.text("id") in ids } }
    }

    /**
     * Signs in the e-mail sent: for a caller that the customer info names (a linked contact or lead), that user, which
     * the e-mail is then bound to; else, for the sign-in service's token sent in the customer info, the profile of the
     * e-mail (a new one on first use). The answer is a new token, which names that user on later requests as
     * clientAppSsoToken, and the user's profile id. Whether the service gave that token cannot be asked here.
     */
    private fun externalAuth(call: Call): JsonObject {
        if (call.user == null && call.customerInfo.text("clientAppSsoToken").isNullOrEmpty()) throw Refusal(401, "No sign-in service token")
        val email = call.body.text("email")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "No email")
        val user = call.user?.also { it.addProperty("email", email) } ?: users().firstOrNull { it.text("email") == email } ?: json(
            "id" to "U-${UUID.randomUUID()}", "email" to email, "permissions" to JsonArray(),
        ).also { data.getAsJsonArray("users").add(it) }
        if (user.text("profileId") == null) user.addProperty("profileId", "P-${UUID.randomUUID()}")
        val token = "SSO-${UUID.randomUUID()}"
        user.addProperty("ssoToken", token)
        return json("token" to token, "profileId" to user.text("profileId"))
    }

    /** The seed's service error of that name: HTTP 400 with its code, title and message. */
    private fun serviceError(name: String): Refusal {
        val error = data.obj("serviceErrors")!!.obj(name)!!
        return Refusal(400, error.text("message")!!, error)
    }

    /** The caller's sync settings ("1"/"0" per data kind), all off until the caller sets them. */
    private fun getSyncConfig(call: Call): JsonObject {
        val userId = call.user?.text("id") ?: throw Refusal(401, "No signed-in user")
        return json("syncConfig" to (data.obj("syncConfigs")?.obj(userId) ?: JsonObject()))
    }

    private fun setSyncConfig(call: Call): JsonObject {
        val userId = call.user?.text("id") ?: throw Refusal(401, "No signed-in user")
        val sent = call.body.obj("syncConfig") ?: throw Refusal(400, "No syncConfig")
        val kept = JsonObject()
        SYNC_KINDS.forEach { kind -> sent.text(kind)?.let { if (it != "1" && it != "0") throw Refusal(400, "$kind is $it") else kept.addProperty(kind, it) } }
        if (!data.has("syncConfigs")) data.add("syncConfigs", JsonObject())
        data.obj("syncConfigs")!!.add(userId, kept)
        return JsonObject()
    }

    /**
     * Ends the calling client's link to its agent: without force only the warning naming the agent; with force
     * the client is no longer the agent's (contact or lead) and the push token given stops.
     */
    private fun deactivateBrokerLink(call: Call): JsonObject {
        val user = call.user ?: throw Refusal(401, "No linked client")
        val agentId = user.text("agentId") ?: throw Refusal(400, "The client is linked to no agent")
        if (call.body.get("force")?.asBoolean != true) {
            val agent = users().first { it.text("id") == agentId }
            return json("warningMessage" to data.text("deactivationWarning")!!.format(agent.obj("userInfo")?.text("displayName")))
        }
        user.remove("agentId")
        pushTokens.values.removeIf { it == call.body.text("pushToken") }
        return JsonObject()
    }

    private fun getFacebookConfig(call: Call): JsonObject {
        val facebook = call.user?.obj("facebook") ?: JsonObject()
        return json("mainAccountConfig" to json("accessToken" to facebook.text("accessToken"), "uid" to facebook.text("uid")))
    }

    /** The caller's comparables criteria and how many sold listings of the caller's board they find. */
    private fun getComparablesConfig(call: Call): JsonObject {
        val user = call.user ?: throw Refusal(401, "No signed-in user")
        val criteria = user.obj("comparables") ?: JsonObject()
        val boardId = user.obj("userInfo")?.text("boardId")
        return json("comparableConfig" to criteria, "resultsNumber" to listings().count { it.text("boardId") == boardId })
    }

    /** The profile page's access: the payload's signature must be the profile id's; the answer redirects to the page. */
    private fun profileAccess(path: String, text: String, exchange: HttpExchange): JsonObject {
        val payload = parseObject(text) ?: throw Refusal(400, "The payload is no JSON object")
        val profileId = payload.text("ProfileId") ?: throw Refusal(400, "No ProfileId")
        if (payload.text("Hash") != profileHash(profileId)) throw Refusal(403, "The hash does not sign $profileId")
        val language = path.removePrefix(PROFILE_PATH).substringBefore('/')
        exchange.responseHeaders.add("Location", "/$language/profile/$profileId")
        exchange.setAttribute(STATUS, 302)
        return JsonObject()
    }

    companion object {
        private const val CALLER_INFO = "callerInfo"
        private const val CUSTOMER_INFO = "customerInfo"
        private val CALLER_FIELDS = listOf("appVersion", "serverVersion", "client", "device")
        private val GET_OPERATIONS = setOf("activateBrokerLink")
        private val FAVORITE_STATUSES = setOf("FAVORITE", "POSSIBILITY", "REJECTED", "SUGGESTED")
        private val DATE_TIME = Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")
        private val SUMMARY_FIELDS = arrayOf(
            "id", "boardId", "mlsNumber", "status", "price", "address", "city", "latitude", "longitude", "propertyType",
            "bedrooms", "bathrooms", "agentId",
        )
        private const val PROFILE_PATH = "/profile/"
        private const val STATUS = "status"
        private val SYNC_KINDS = listOf("contacts", "favorites", "savedSearches", "carts", "branding")

        fun defaultSeed(): String = BackEndServer::class.java.getResource("seed.json")!!.readText()

        private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")
        private fun parseObject(text: String) =
            runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject

        private fun json(vararg entries: Pair<String, Any?>) = JsonObject().apply {
            entries.forEach { (key, value) ->
                when (value) {
                    is JsonElement -> add(key, value)
                    is Number -> addProperty(key, value)
                    else -> addProperty(key, value?.toString())
                }
            }
        }

        private fun JsonObject.text(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
        private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
        private fun JsonObject.objects(key: String) = getAsJsonArray(key).filter { it.isJsonObject }.map { it.asJsonObject }
        private fun JsonObject.strings(key: String) =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonPrimitive }?.map { it.asString }.orEmpty()
        private fun JsonObject.pick(vararg keys: String) =
            JsonObject().also { copy -> keys.forEach { key -> get(key)?.let { copy.add(key, it) } } }
        private fun JsonObject.without(key: String) = deepCopy().apply { remove(key) }
        private fun List<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach(array::add) }
        private fun List<String>.toStringArray() = JsonArray().also { array -> forEach(array::add) }
    }

    /**
     * The listings of the search mode (the caller's, or its agent's, for MY_LISTINGS; the caller's favorites, each
     * with its status, for FAVORITES; a saved search's criteria for SAVED_SEARCH and MATRIX_SEARCH) that meet every
     * criterion sent: viewport "south,west,north,east", statuses, ids, agentId, buyerAgentId, boardId.
     */
    private fun getListings(call: Call): JsonObject {
        val criteria = call.body.obj("criteria") ?: JsonObject()
        val favorites = call.user?.let(::userFavorites) ?: JsonObject()
        var found = when (call.body.text("searchMode")) {
            "MY_LISTINGS" -> {
                val agentId = call.user?.let { it.text("agentId") ?: it.text("id") } ?: throw Refusal(401, "No signed-in user")
                listings().filter { it.text("agentId") == agentId }
            }
            "FAVORITES" -> listings().filter { favorites.has(it.text("id")) }
            "SAVED_SEARCH", "MATRIX_SEARCH" -> {
                val id = criteria.text("savedSearchID")
                val search = savedSearches(call.user).firstOrNull { it.text("id") == id } ?: throw Refusal(404, "No saved search $id")
                search.obj("criteria")!!.entrySet().forEach { (key, value) -> criteria.add(key, value) }
                listings()
            }
            else -> listings()
        }
        criteria.text("viewport")?.split(',')?.map { it.trim().toDouble() }?.let { (south, west, north, east) ->
            found = found.filter { it.get("latitude").asDouble in south..north && it.get("longitude").asDouble in west..east }
        }
        for ((key, field) in listOf("statuses" to "status", "ids" to "id")) {
            if (criteria.has(key)) found = found.filter { it.text(field) in criteria.strings(key) }
        }
        for (key in listOf("agentId", "buyerAgentId", "boardId")) {
            criteria.text(key)?.let { value -> found = found.filter { it.text(key) == value } }
        }
        found = meetingFormCriteria(found, criteria)
        found = sorted(found, criteria.text("sortFilter"))
        val summaries = found.map { listing ->
            listing.pick(*SUMMARY_FIELDS).apply {
                listing.getAsJsonArray("photos")?.firstOrNull()?.let { add("photoUrl", it) }
                favorites.get(listing.text("id"))?.let { add("favoriteStatus", it) }
            }
        }
        return json("listings" to summaries.toJsonArray(), "totalCount" to summaries.size)
    }

    /**
     * The listings meeting the search forms' criteria sent: minPrice, maxPrice, minLivingArea, maxLivingArea,
     * municipality (the city), address (a part of it), mlsNumber and hotsheetType ([isOfHotSheet]).
     */
    private fun meetingFormCriteria(listings: List<JsonObject>, criteria: JsonObject): List<JsonObject> {
        var found = listings
        fun bound(key: String, field: String, meets: (Double, Double) -> Boolean) {
            val limit = criteria.get(key)?.takeIf { it.isJsonPrimitive }?.asDouble ?: return
            found = found.filter { listing -> listing.get(field)?.asDouble?.let { meets(it, limit) } == true }
        }
        bound("minPrice", "price") { value, limit -> value >= limit }
        bound("maxPrice", "price") { value, limit -> value <= limit }
        bound("minLivingArea", "livingArea") { value, limit -> value >= limit }
        bound("maxLivingArea", "livingArea") { value, limit -> value <= limit }
        criteria.text("municipality")?.let { city -> found = found.filter { it.text("city").equals(city, true) } }
        criteria.text("address")?.let { part -> found = found.filter { it.text("address")?.contains(part, true) == true } }
        criteria.text("mlsNumber")?.let { number -> found = found.filter { it.text("mlsNumber") == number } }
        criteria.text("hotsheetType")?.let { type -> found = found.filter { isOfHotSheet(it, type) } }
        return found
    }

    /**
     * Whether the listing is of the hot-sheet type: NEW_LISTINGS were listed (listDate), PRICE_CHANGES had their price
     * changed (priceChangeDate), within the hot sheet's last days up to the date of the seed's market ("hotSheet").
     */
    private fun isOfHotSheet(listing: JsonObject, type: String): Boolean {
        val hotSheet = data.obj("hotSheet")!!
        val end = LocalDate.parse(hotSheet.text("marketDate"))
        val start = end.minusDays(hotSheet.get("days").asLong)
        val field = when (type) {
            "NEW_LISTINGS" -> "listDate"
            "PRICE_CHANGES" -> "priceChangeDate"
            else -> throw Refusal(400, "Unknown hot sheet type $type")
        }
        val date = listing.text(field)?.let(LocalDate::parse) ?: return false
        return date > start && date <= end
    }

    /** The listings in the order of the sort filter sent (by price, up or down); as stored when none is sent. */
    private fun sorted(listings: List<JsonObject>, sortFilter: String?): List<JsonObject> = when (sortFilter) {
        null -> listings
        "PRICE_ASCENDING" -> listings.sortedBy { it.get("price").asDouble }
        "PRICE_DESCENDING" -> listings.sortedByDescending { it.get("price").asDouble }
        else -> throw Refusal(400, "Unknown sort filter $sortFilter")
    }

    /** The caller's saved searches, or its matrix ones (ids "m_..."). */
    private fun getSavedSearches(call: Call): JsonObject {
        val matrix = call.body.get("matrix")?.asBoolean ?: false
        val searches = savedSearches(call.user).filter { it.text("id")!!.startsWith("m_") == matrix }
        return json("savedSearches" to searches.map { it.without("userId") }.toJsonArray())
    }

    /** Deletes those of the ids sent that are the caller's saved searches. */
    private fun deleteSavedSearches(call: Call): JsonObject {
        val ids = call.body.strings("ids")
        val own = savedSearches(call.user).filter { it.text("id") in ids }
        own.forEach { data.getAsJsonArray("savedSearches").remove(it) }
        return json("deletedIds" to own.map { it.text("id")!! }.toStringArray())
    }

    /**
     * The emplacements whose label, and the places whose name or address, hold the text (either kind only when
     * asked for); the places inside the bounds sent come first.
     */
    private fun getSearchSuggestions(call: Call): JsonObject {
        val typed = call.body.text("text").orEmpty().trim()
        fun JsonObject.holds(vararg keys: String) = typed.isNotEmpty() && keys.any { text(it)?.contains(typed, true) == true }
        val bounds = call.body.obj("bounds")
        fun JsonObject.inBounds() = bounds != null && get("latitude").asDouble in bounds.get("south").asDouble..bounds.get("north").asDouble &&
            get("longitude").asDouble in bounds.get("west").asDouble..bounds.get("east").asDouble
        val emplacements = if (call.body.get("emplacements")?.asBoolean == true) data.objects("emplacements").filter { it.holds("label") } else emptyList()
        val places = if (call.body.get("places")?.asBoolean == true) {
            data.objects("places").filter { it.holds("name", "address") }.sortedBy { !it.inBounds() }.map { it.pick("id", "name", "address") }
        } else emptyList()
        return json("emplacements" to emplacements.toJsonArray(), "places" to places.toJsonArray())
    }

    private fun getPlaceDetails(call: Call): JsonObject {
        val id = call.body.text("placeId")
        return json("place" to (data.objects("places").firstOrNull { it.text("id") == id } ?: throw Refusal(404, "No place $id")))
    }

    private fun savedSearches(user: JsonObject?) =
        data.objects("savedSearches").filter { user != null && it.text("userId") == user.text("id") }

    /** The agent of that id, or of that board id when isBoardProfileId. */
    private fun agent(call: Call, idKey: String): JsonObject {
        val id = call.body.text(idKey)
        val key = if (call.body.get("isBoardProfileId")?.asBoolean == true) "boardId" else "id"
        return data.objects("agents").firstOrNull { it.text(key) == id } ?: throw Refusal(404, "No agent $id")
    }

    private fun getAgent(call: Call) = json("agent" to agent(call, "agentId"))

    private fun getAgents(call: Call) = json("agents" to data.getAsJsonArray("agents"))

    private fun getAgentListingConfigs(call: Call) = json("configs" to data.getAsJsonArray("agentListingConfigs"))

    /** The signed-in agent's contact for that agent, made from the names sent when there is none yet. */
    private fun addMemberToContacts(call: Call): JsonObject {
        val owner = agentOf(call)
        val member = agent(call, "agentId")
        val contacts = data.getAsJsonArray("contacts")
        val existing = data.objects("contacts").firstOrNull { it.text("agentId") == owner && it.text("memberId") == member.text("id") }
        if (existing != null) return json("contactId" to existing.text("id"))
        val number = data.objects("contacts").mapNotNull { it.text("id")!!.substringAfter('-').toIntOrNull() }.maxOrNull() ?: 0
        val id = "C-${number + 1}"
        contacts.add(json(
            "id" to id, "agentId" to owner, "memberId" to member.text("id"),
            "firstName" to (call.body.text("firstName") ?: member.text("firstName")),
            "lastName" to (call.body.text("lastName") ?: member.text("lastName")),
        ).apply { addProperty("isLead", false) })
        return json("contactId" to id)
    }

    /** Gives the agent's contact the names, phones, e-mails, addresses and important dates sent. */
    private fun updateContact(call: Call): JsonObject {
        val contact = ownContact(call)
        val sent = call.body.obj("contact") ?: throw Refusal(400, "No contact")
        for (key in listOf("firstName", "lastName", "phones", "emails", "addresses", "importantDates")) {
            sent.get(key)?.let { contact.add(key, it) } ?: contact.remove(key)
        }
        return json("contact" to contact.without("linkedListings"))
    }

    /** The linked listings of one status of the agent's contact, or of the client's own contact. */
    private fun getLinkedListings(call: Call): JsonObject {
        val contactId = call.body.text("contactId")
        val contact = call.user?.let(::contactOf)?.takeIf { it.text("id") == contactId } ?: ownContact(call)
        val byId = listings().associateBy { it.text("id") }
        val found = contact.links().filter { it.text("status") == call.body.text("status") }.map { link ->
            (byId[link.text("listingId")]?.pick(*SUMMARY_FIELDS) ?: json("id" to link.text("listingId"))).apply { add("favoriteStatus", link.get("status")) }
        }
        return json("listings" to found.toJsonArray())
    }

    /** The signed-in agent's private notes of the link sent (type and linkId). */
    private fun privateNotes(call: Call): JsonObject {
        agentOf(call)
        val type = call.body.text("type") ?: throw Refusal(400, "No type")
        val linkId = call.body.text("linkId") ?: throw Refusal(400, "No linkId")
        val notes = data.objects("privateNotes").filter { it.text("type") == type && it.text("linkId") == linkId }
        return json("notes" to notes.map { it.pick("id", "text") }.toJsonArray())
    }

    /** Adds a note of the link, or changes the text of the one whose id is sent. */
    private fun savePrivateNote(call: Call): JsonObject {
        val text = call.body.text("text")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "No text")
        val notes = privateNotes(call).getAsJsonArray("notes").map { it.asJsonObject.text("id") }
        val id = call.body.text("id")
        if (id != null) {
            if (id !in notes) throw Refusal(404, "No note $id")
            data.objects("privateNotes").first { it.text("id") == id }.addProperty("text", text)
        } else {
            val number = data.objects("privateNotes").mapNotNull { it.text("id")!!.drop(1).toIntOrNull() }.maxOrNull() ?: 0
            data.getAsJsonArray("privateNotes").add(call.body.pick("type", "linkId").apply {
                addProperty("id", "N${number + 1}")
                addProperty("text", text)
            })
        }
        return privateNotes(call)
    }

    private fun deletePrivateNote(call: Call): JsonObject {
        val id = call.body.text("id")
        if (privateNotes(call).getAsJsonArray("notes").none { it.asJsonObject.text("id") == id }) throw Refusal(404, "No note $id")
        data.getAsJsonArray("privateNotes").removeAll { it.asJsonObject.text("id") == id }
        return privateNotes(call)
    }

    /**
     * A lead of the client's agent (customerInfo parentId) from the name, e-mail and phone sent: a contact of that agent
     * and a user who is known by its lead id from then on.
     */
    private fun createLead(call: Call): JsonObject {
        val agentId = call.customerInfo.text("parentId")?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "No agent")
        val email = call.body.text("email")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "No email")
        val number = data.objects("contacts").mapNotNull { it.text("id")!!.substringAfter('-').toIntOrNull() }.maxOrNull() ?: 0
        val leadId = "LD-${number + 1}"
        val phone = call.body.text("phone")?.trim().orEmpty()
        data.getAsJsonArray("contacts").add(json(
            "id" to leadId, "agentId" to agentId, "firstName" to call.body.text("name")?.trim(),
            "emails" to listOf(email).toStringArray(),
            "phones" to listOfNotNull(json("type" to "CELLULAR", "number" to phone).takeIf { phone.isNotEmpty() }).toJsonArray(),
        ).apply { addProperty("isLead", true) })
        data.getAsJsonArray("users").add(json("id" to leadId, "leadId" to leadId, "agentId" to agentId, "permissions" to JsonArray()))
        return json("leadId" to leadId)
    }
}
