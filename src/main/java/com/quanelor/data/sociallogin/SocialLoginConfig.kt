package com.quanelor.data.sociallogin

/**
 * Whether social login is offered, and the requests that carry the signed-in user's token.
 */
data class SocialLoginConfig(
    val isEnabled: Boolean = false,
    val requestKeys: List<String> = emptyList(),
)
