/*
 * Read-only access to locally held team info, which may be null.
 */
package com.quanelor.datasource.local.user.userinfo

import com.quanelor.data.TeamInfo

interface TeamInfoLocalDataSource {
    fun get(): TeamInfo?
}
