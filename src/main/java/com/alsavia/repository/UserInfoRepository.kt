package com.alsavia.repository

import com.alsavia.network.UserInfoService
import com.quanelor.data.Response
import com.quanelor.data.sociallogin.SocialLoginConfig
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The signed-in user's information as the back end has it now.
 */
class UserInfoRepository : KoinComponent {

    private val serviceFactory: ServiceFactory by inject()

    /**
     * The features the back end grants the user; the ones this version does not know are left out.
     */
    suspend fun getUserFeaturePermissions(): Response<Set<UserFeaturePermissionType>> = withContext(Dispatchers.IO) {
        try {
            val names = serviceFactory.create(UserInfoService::class.java).getUserFeaturePermissions()
                .body?.permissions.orEmpty()
            Response.Success(UserFeaturePermissionType.values().filter { it.name in names }.toSet())
        } catch (t: Throwable) {
            Response.Failure(t)
        }
    }

    /** Whether the back end offers social login, and the requests that carry the signed-in user's token. */
    suspend fun getSocialLoginConfig(): Response<SocialLoginConfig> = withContext(Dispatchers.IO) {
        try {
            val body = serviceFactory.create(UserInfoService::class.java).getSocialLoginConfig().body
            Response.Success(SocialLoginConfig(body?.isEnabled == true, body?.requestKeys.orEmpty()))
        } catch (t: Throwable) {
            Response.Failure(t)
        }
    }
}
