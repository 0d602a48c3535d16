/*
 * Holds the current user code and nonce: nullable on read, replaceable and clearable.
 */
package com.quanelor.datasource.local.oauth

import com.quanelor.data.AuthorizationInfo

interface CurrentAuthorizationInfoLocalDataSource {
    fun get(): AuthorizationInfo?
    fun update(authorizationInfo: AuthorizationInfo)
    fun clear()
}
