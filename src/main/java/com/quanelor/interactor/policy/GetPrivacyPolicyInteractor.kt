package com.quanelor.interactor.policy

import com.quanelor.data.web.WebPage

/**
 * The privacy policy page in the current language.
 */
fun interface GetPrivacyPolicyInteractor {
    fun execute(): WebPage
}
