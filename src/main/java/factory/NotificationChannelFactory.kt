package factory

import android.app.NotificationChannel
import setup.NotificationChannelSetup

object NotificationChannelFactory {
    /** The channel push messages are shown on, from the settings NotificationChannelSetup.prepare made ready. */
    fun createDefaultChannel(): NotificationChannel {
        val settings = checkNotNull(NotificationChannelSetup.defaultChannel) { "NotificationChannelSetup.prepare() first" }
        return NotificationChannel(settings.id, settings.name, settings.importance)
    }
}
