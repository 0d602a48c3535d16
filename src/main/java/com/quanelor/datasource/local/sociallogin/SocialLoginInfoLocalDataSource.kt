/*
 * Local store for social login info, with a non-null get, an update and a clear.
 */
package com.quanelor.datasource.local.sociallogin

import com.quanelor.data.sociallogin.SocialLoginInfo

interface SocialLoginInfoLocalDataSource {
    fun get(): SocialLoginInfo
    fun update(socialLoginInfo: SocialLoginInfo)
    fun clear()
}
