// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig.kt): the app sets none.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}
