// Stand-in for the Didomi consent SDK's events (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.events

class ConsentChangedEvent

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) = Unit
}
