// Stand-in for the comScore analytics SDK: the served AAR runs through a native library (libcomScore.so) that
// cannot load on the JVM that runs this app under Robolectric. It keeps the configuration the app gives it and
// whether measurement was started and is in the foreground.
package com.comscore

import android.content.Context

object Analytics {
    private val configuration = Configuration()

    var isStarted = false
        private set
    var isInForeground = false
        private set

    @JvmStatic
    fun getConfiguration(): Configuration = configuration

    @JvmStatic
    fun start(context: Context) {
        isStarted = true
    }

    @JvmStatic
    fun notifyEnterForeground() {
        isInForeground = true
    }

    @JvmStatic
    fun notifyExitForeground() {
        isInForeground = false
    }
}

class Configuration {
    private val clients = mutableListOf<PublisherConfiguration>()

    var applicationName: String? = null
        private set
    var isImplementationValidationMode = false
        private set

    fun addClient(client: PublisherConfiguration) {
        clients.add(client)
    }

    fun setApplicationName(name: String) {
        applicationName = name
    }

    fun getPublisherConfiguration(publisherId: String): PublisherConfiguration? =
        clients.firstOrNull { it.publisherId == publisherId }

    fun enableImplementationValidationMode() {
        isImplementationValidationMode = true
    }
}

class PublisherConfiguration private constructor(val publisherId: String) {
    class Builder {
        private var publisherId = ""

        fun publisherId(publisherId: String) = apply { this.publisherId = publisherId }

        fun build() = PublisherConfiguration(publisherId)
    }
}
