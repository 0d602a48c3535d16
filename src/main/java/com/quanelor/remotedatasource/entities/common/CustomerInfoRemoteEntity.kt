/*
 * Six shapes of customer info, each with a board id and language, that differ in the identity they
 * carry: a contact or lead id, none, an optional sign-on token, a login with password, or an
 * access token with signature.
 */
package com.quanelor.remotedatasource.entities.common

/**
 * For whom the back end answers: sent as "customerInfo" with every request.
 */
sealed class CustomerInfoRemoteEntity {

    data class ContactCustomerInfo(
        val boardId: String,
        val parentId: String,
        val contactId: String,
        val language: String,
    ) : CustomerInfoRemoteEntity()

    data class LeadCustomerInfo(
        val boardId: String,
        val parentId: String,
        val leadId: String,
        val language: String,
    ) : CustomerInfoRemoteEntity()

    /**
     * Carries a parent id but names no person, unlike the contact and lead variants.
     */
    data class HalfBrandedCustomerInfo(
        val boardId: String,
        val parentId: String,
        val language: String,
    ) : CustomerInfoRemoteEntity()

    /**
     * Unlike the first three variants, the guest and both agent variants carry no parentId.
     */
    data class GuestCustomerInfo(
        val boardId: String,
        val language: String,
        val clientAppSsoToken: String?,
    ) : CustomerInfoRemoteEntity()

    data class AgentCustomerInfo(
        val boardId: String,
        val language: String,
        val encryptionAlgo: String,
        val login: String,
        val password: String,
    ) : CustomerInfoRemoteEntity()

    data class AgentOauthCustomerInfo(
        val boardId: String,
        val language: String,
        val encryptionAlgo: String,
        val accessToken: String,
        val signature: String,
    ) : CustomerInfoRemoteEntity()
}
