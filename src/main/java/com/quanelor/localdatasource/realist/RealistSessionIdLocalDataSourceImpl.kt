/*
 * Keeps one RealistSessionId in the app's private preferences as two entries, a creation time and
 * an id, which are written together and read back together.
 */
package com.quanelor.localdatasource.realist

import android.content.Context
import com.quanelor.data.searchresult.map.realist.RealistSessionId
import com.quanelor.datasource.local.realist.RealistSessionIdLocalDataSource

class RealistSessionIdLocalDataSourceImpl(
    private val context: Context
) : RealistSessionIdLocalDataSource {

    companion object {
        private const val REALIST_SESSION_ID = "realist_session_id"
        private const val REALIST_SESSION_CREATION_TIME = "realist_session_creation_time"
    }

    /**
     * With nothing stored, get returns creation time 0 and the empty default as the id, so callers
     * get a value to check rather than null.
     */
    override fun get(): RealistSessionId {
        val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
        return RealistSessionId(
            creationTime = preferences.getLong(REALIST_SESSION_CREATION_TIME, 0L),
            sessionId = preferences.getString(REALIST_SESSION_ID, "")!!
        )
    }

    override fun set(sessionId: RealistSessionId) {
        // Both entries go through one editor and one apply, so they reach the in-memory
        // preferences together and a read cannot see a new time with an old id.
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putLong(REALIST_SESSION_CREATION_TIME, sessionId.creationTime)
            .putString(REALIST_SESSION_ID, sessionId.sessionId)
            .apply()
    }
}
