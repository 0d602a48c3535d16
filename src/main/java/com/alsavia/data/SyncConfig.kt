/*
 * Holds five synchronization switches that are read from a key-value map and written back as JSON
 * under the same DataKey names. The map constructor fills the flags, and toJSON turns each one
 * into a BinaryValue key instead of a JSON boolean.
 */
package com.alsavia.data

import com.quanelor.data.BinaryValue
import com.quanelor.remotedatasource.common.RemoteServiceUtil.getKeyValueAsBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents user preferences of Synchronization settings
 */
class SyncConfig(
    var syncContacts : Boolean = false,
    var syncFavorites : Boolean = false,
    var syncSavedSearches : Boolean = false,
    var syncCarts : Boolean = false,
    var syncBranding : Boolean = false) {



    /**
     * Null content keeps every flag false. Non-null content is cast unchecked to Map<String, Any>,
     * so a value of another type throws ClassCastException, and false is passed as the fallback
     * for each key.
     */
    constructor(content : Any?) : this(){
        content?.let{
            val config = (content as Map<String, Any>)
            syncContacts = getKeyValueAsBoolean(SyncConfig.DataKey.SYNC_CONTACTS.key, config, false)
            syncFavorites = getKeyValueAsBoolean(SyncConfig.DataKey.SYNC_FAVORITES.key, config, false)
            syncSavedSearches = getKeyValueAsBoolean(SyncConfig.DataKey.SYNC_SAVED_SEARCHES.key, config, false)
            syncCarts = getKeyValueAsBoolean(SyncConfig.DataKey.SYNC_CARTS.key, config, false)
            syncBranding = getKeyValueAsBoolean(SyncConfig.DataKey.SYNC_BRANDING.key, config, false)
        }
    }

    /**
     * Converts the config to a JSON representation.
     */
    @Throws(JSONException::class)
    open fun toJSON(): JSONObject? {
        val jsonObj = JSONObject()
        // These key strings match the ones the map constructor reads, so the output of toJSON uses
        // the same names as parsed input.
        jsonObj.put(SyncConfig.DataKey.SYNC_CONTACTS.key, BinaryValue.fromBoolean(syncContacts).key)
        jsonObj.put(SyncConfig.DataKey.SYNC_FAVORITES.key, BinaryValue.fromBoolean(syncFavorites).key)
        jsonObj.put(SyncConfig.DataKey.SYNC_SAVED_SEARCHES.key, BinaryValue.fromBoolean(syncSavedSearches).key)
        jsonObj.put(SyncConfig.DataKey.SYNC_CARTS.key, BinaryValue.fromBoolean(syncCarts).key)
        jsonObj.put(SyncConfig.DataKey.SYNC_BRANDING.key, BinaryValue.fromBoolean(syncBranding).key)
        return jsonObj
    }

    enum class DataKey(val key: String) {
        SYNC_CONTACTS("contacts"),
        SYNC_FAVORITES("favorites"),
        SYNC_SAVED_SEARCHES("savedSearches"),
        SYNC_CARTS("carts"),
        SYNC_BRANDING("branding");
    }
}
