package com.alsavia.data

/**
 * The agent's Facebook connection: the main account's token and user id, empty when not connected.
 */
class FacebookConfig(val mainAccountConfig: AccountConfig) {
    class AccountConfig(val accessToken: String?, val uid: String?)
}
