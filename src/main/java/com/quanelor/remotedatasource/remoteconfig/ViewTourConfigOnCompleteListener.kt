/*
 * Turns a Play Services Task completion into a coroutine result. The waiting continuation is
 * resumed with the deserialized view-tour configurations, or with an empty list.
 */
package com.quanelor.remotedatasource.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.quanelor.data.ViewTourConfig

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ViewTourConfigOnCompleteListener<TResult>(private val continuation: Continuation<List<ViewTourConfig>>) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        if (task.isComplete) {

            // This string is read whether the task succeeded or failed, so it holds whatever value
            // is active.
            val result = Firebase.remoteConfig.getString(FirebaseRemoteConfigKey.SHOW_VIEWTOURS.key)

            if (result.isNotBlank()) {
                val viewToursConfig = ViewTourConfigDeserializer().deserialize(result)
                return continuation.resume(viewToursConfig)
            }
        }
        // Reached when the string is blank or the task is not complete, so every path resumes the
        // continuation exactly once.
        return continuation.resume(listOf())
    }
}
