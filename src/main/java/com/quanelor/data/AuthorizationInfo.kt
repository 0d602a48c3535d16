package com.quanelor.data

/**
 * What the back end grants an agent of an oauth board: the code that stands for the user and the
 * nonce that goes into each request's signature.
 */
data class AuthorizationInfo(val userCode: String, val authorizationNonce: String)
