/*
 * Two shapes of caller info: an agent one keyed by app id, and a consumer one keyed by system id
 * that also carries a token.
 */
package com.quanelor.remotedatasource.entities.common

/**
 * Who calls the back end: sent as "callerInfo" with every request.
 */
sealed class CallerInfoRemoteEntity {

    data class AgentCallerInfo(
        val appId: String,
        val appVersion: String,
        val serverVersion: String,
        val client: String,
        val device: String,
    ) : CallerInfoRemoteEntity()

    /**
     * Its token is the only caller info field that may be null.
     */
    data class ConsumerCallerInfo(
        val token: String?,
        val systemId: String,
        val appVersion: String,
        val serverVersion: String,
        val client: String,
        val device: String,
    ) : CallerInfoRemoteEntity()
}
