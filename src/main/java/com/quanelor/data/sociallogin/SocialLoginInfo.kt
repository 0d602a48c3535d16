package com.quanelor.data.sociallogin

/**
 * The user signed in through a social network: the network's profile and token, and the token the
 * back end gave in exchange. Blank values mean nobody is signed in.
 */
data class SocialLoginInfo(
    val profileId: String = "",
    val socialAuthToken: String? = null,
    val prospectsAuthToken: String = "",
)
