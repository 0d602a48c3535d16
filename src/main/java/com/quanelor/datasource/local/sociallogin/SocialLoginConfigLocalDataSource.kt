/*
 * Local store for the social login config; get always returns a config, never null.
 */
package com.quanelor.datasource.local.sociallogin

import com.quanelor.data.sociallogin.SocialLoginConfig

interface SocialLoginConfigLocalDataSource {
    fun get(): SocialLoginConfig
    fun update(socialLoginConfig: SocialLoginConfig)
    fun clear()
}
