/*
 * Builds a user identifier string in one of four formats. execute first branches on
 * isApplicationFreeInteractor: true leads to the client path, false to the current user's uid. The
 * client path prefers demi-branded login infos over full-branded ones and otherwise falls back to
 * the social login profile id. The branded formats join a prefix, the current board id and IDs
 * from settingsHelperWrapper with underscores.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.user.current.CreateUserIdInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.quanelor.utility.SettingsHelperWrapper

class CreateUserIdInteractorImpl(
    private val getCurrentBoardInteractor: GetCurrentBoardInteractor,
    private val getSocialLoginInfoInteractor: GetSocialLoginInfoInteractor,
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor,
    private val settingsHelperWrapper: SettingsHelperWrapper,
    private val getUserInfoInteractor: GetCurrentUserInfoInteractor,
) : CreateUserIdInteractor {

    /**
     * These prefixes open the branded ids, so the demi and full formats can be told apart.
     */
    companion object {
        const val FULL_BRANDING = "FLB"
        const val DEMI_BRANDING = "DMB"
    }

    override fun execute(): String {
        return if (isApplicationFreeInteractor.execute())
            generateClientAppUserId()
        else
            generateAgentAppUserId()
    }

    private fun generateClientAppUserId(): String {
        // Demi branding is checked first, so when both sets of login infos are complete the
        // demi-branded format wins.
        return if (isDemiBranded()) {
            generateDemiBrandedUserId()
        } else if (isFullBranded()) {
            generateFullBrandedUserId()
        } else {
            generateSocialLoginUserId()
        }
    }

    private fun generateDemiBrandedUserId(): String {
        // Example: board id 12 and public client agent id 34 give DMB_12_34.
        return "${DEMI_BRANDING}_${getCurrentBoardInteractor.execute()?.id}_${settingsHelperWrapper.publicClientAgentId}"
    }

    private fun generateFullBrandedUserId(): String {
        // Example: board 12, agent 34 and contact 56 give FLB_12_34_56.
        return "${FULL_BRANDING}_${getCurrentBoardInteractor.execute()?.id}_${settingsHelperWrapper.publicClientAgentId}_${settingsHelperWrapper.publicClientContactId}"
    }

    private fun generateAgentAppUserId(): String {
        // Yields an empty string when there is no current user info or its uid is null.
        return getUserInfoInteractor.execute()?.userUid ?: ""
    }

    private fun generateSocialLoginUserId(): String {
        return getSocialLoginInfoInteractor.execute().profileId
    }

    private fun isDemiBranded(): Boolean {
        return settingsHelperWrapper.hasCompleteDemiBrandingLoginInfos()
    }

    private fun isFullBranded(): Boolean {
        return settingsHelperWrapper.hasCompletePublicLoginInfos()
    }
}
