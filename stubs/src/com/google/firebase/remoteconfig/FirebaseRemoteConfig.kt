// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served by the registries this build
// reaches): the members the app calls. Values are held in memory: the defaults the app sets, and the values
// published with publish(json) (what the console would serve), which fetchAndActivate makes current.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.gson.JsonParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, String>()
    private var published = emptyMap<String, String>()
    private var active = emptyMap<String, String>()

    /** Stand-in only: publishes a JSON object of parameter to value (objects and arrays are kept as JSON text). */
    fun publish(json: String) {
        published = JsonParser.parseString(json).asJsonObject.entrySet()
            .associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var key: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.eventType != XmlResourceParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> defaults[key!!] = parser.nextText()
            }
        }
        return Tasks.forResult(null)
    }

    /** A fetch alone changes no value the app reads; fetchAndActivate makes the published values current. */
    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> {
        active = published
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val default by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = default
    }
}
