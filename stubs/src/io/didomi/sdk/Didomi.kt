// Stand-in for the Didomi consent SDK (not served by the registries this build reaches): the members the app
// calls, with the user's consent held locally in the app's preferences and every change told to the listeners.
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

data class DidomiInitializeParameters(
    val apiKey: String,
    val disableDidomiRemoteConfig: Boolean = false,
    val noticeId: String? = null,
)

fun interface DidomiCallable {
    fun call()
}

class UserStatus(val purposes: Consents, val vendors: Consents) {
    class Consents(val consent: Ids)
    class Ids(val enabled: Set<String>, val disabled: Set<String>)
}

class Didomi private constructor() {

    private var preferences: SharedPreferences? = null
    private val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable>()

    val isReady: Boolean
        get() = preferences != null

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        preferences = application.getSharedPreferences("didomi_${parameters.apiKey}", Context.MODE_PRIVATE)
        // Readiness comes at once here, and callbacks that were waiting run on the calling thread
        // in the order they were added; the Didomi SDK initializes in the background and becomes
        // ready later.
        readyCallbacks.toList().also { readyCallbacks.clear() }.forEach { it.call() }
    }

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun onReady(callable: DidomiCallable) {
        if (isReady) callable.call() else readyCallbacks.add(callable)
    }

    /** Shows the consent notice; this stand-in has none to show. */
    fun setupUI(activity: FragmentActivity) = Unit

    val userStatus: UserStatus
        get() = UserStatus(
            UserStatus.Consents(UserStatus.Ids(ids(ENABLED_PURPOSES), ids(DISABLED_PURPOSES))),
            UserStatus.Consents(UserStatus.Ids(ids(ENABLED_VENDORS), ids(DISABLED_VENDORS))),
        )

    /** Records the user's choice, as the consent notice does, and tells the listeners. */
    fun setUserStatus(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
    ): Boolean {
        val store = checkNotNull(preferences) { "Didomi is not initialized" }
        store.edit()
            .putStringSet(ENABLED_PURPOSES, enabledPurposeIds).putStringSet(DISABLED_PURPOSES, disabledPurposeIds)
            .putStringSet(ENABLED_VENDORS, enabledVendorIds).putStringSet(DISABLED_VENDORS, disabledVendorIds)
            .apply()
        listeners.toList().forEach { it.consentChanged(ConsentChangedEvent()) }
        // This stub always returns true, and listeners hear of a change even when nothing changed;
        // the Didomi SDK returns whether the status was actually updated.
        return true
    }

    private fun ids(key: String): Set<String> = preferences?.getStringSet(key, null).orEmpty()

    companion object {
        private const val ENABLED_PURPOSES = "enabled_purposes"
        private const val DISABLED_PURPOSES = "disabled_purposes"
        private const val ENABLED_VENDORS = "enabled_vendors"
        private const val DISABLED_VENDORS = "disabled_vendors"
        private var instance: Didomi? = null

        @JvmStatic
        fun getInstance(): Didomi = instance ?: Didomi().also { instance = it }
    }
}
