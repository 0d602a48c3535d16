/*
 * Stores the Realist session id, read back as a non-null value.
 */
package com.quanelor.datasource.local.realist

import com.quanelor.data.searchresult.map.realist.RealistSessionId

interface RealistSessionIdLocalDataSource {
    fun get(): RealistSessionId
    fun set(sessionId: RealistSessionId)
}
