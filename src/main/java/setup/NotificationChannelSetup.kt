package setup

import android.app.NotificationManager

/** The default channel's settings, made ready once by [prepare] before a channel is made from them. */
object NotificationChannelSetup {
    const val DEFAULT_CHANNEL_ID = "default_channel_id"

    class ChannelSettings(val id: String, val name: String, val importance: Int)

    var defaultChannel: ChannelSettings? = null
        private set

    fun prepare() {
        if (defaultChannel == null) {
            defaultChannel = ChannelSettings(DEFAULT_CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH)
        }
    }
}
