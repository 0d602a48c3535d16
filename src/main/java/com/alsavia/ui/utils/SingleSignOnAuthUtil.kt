package com.alsavia.ui.utils

import android.content.Context
import com.alsavia.network.ExternalAuthRequest
import com.alsavia.network.ExternalAuthService
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.interactor.sociallogin.ClearSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginInfoInteractor
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * The user's sign-in through the LoginRadius service; the social login info keeps it (a non-blank prospects token
 * means signed in).
 */
object SingleSignOnAuthUtil {
    @JvmStatic
    fun initRadiusSSO(context: Context) {
        if (!LoginRadiusSDK.isInitialized()) LoginRadiusSDK.initialize(context.applicationContext)
    }

    /**
     * Sends the service's token with the user's e-mail to the back end (externalAuth); the token and profile it
     * answers with sign the user in.
     */
    suspend fun signIn(socialAuthToken: String, email: String) {
        val update = KoinJavaComponent.get(UpdateSocialLoginInfoInteractor::class.java)
        update.execute(SocialLoginInfo(socialAuthToken = socialAuthToken))
        val answer = withContext(Dispatchers.IO) {
            KoinJavaComponent.get(ServiceFactory::class.java).create(ExternalAuthService::class.java)
                .externalAuth(ExternalAuthRequest(ExternalAuthRequest.Body(email)))
        }.response
        update.execute(SocialLoginInfo(answer.profileId, socialAuthToken, answer.token))
    }

    /**
     * Signs out of the service; [clearSignIn] also forgets the user's sign-in in the app.
     */
    @JvmStatic
    fun logoutSSO(clearSignIn: Boolean) {
        LoginRadiusSDK.logout()
        if (clearSignIn) KoinJavaComponent.get(ClearSocialLoginInfoInteractor::class.java).execute()
    }
}
