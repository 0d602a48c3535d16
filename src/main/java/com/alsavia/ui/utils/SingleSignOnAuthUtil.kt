package com.alsavia.ui.utils

import android.content.Context
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.interactor.sociallogin.ClearSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginInfoInteractor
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

    @JvmStatic
    fun signIn(profileId: String, socialAuthToken: String, prospectsAuthToken: String) {
        KoinJavaComponent.get(UpdateSocialLoginInfoInteractor::class.java)
            .execute(SocialLoginInfo(profileId, socialAuthToken, prospectsAuthToken))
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
