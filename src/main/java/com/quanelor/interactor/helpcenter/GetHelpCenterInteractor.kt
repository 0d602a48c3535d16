package com.quanelor.interactor.helpcenter

import com.quanelor.data.web.WebPage

/**
 * The help center page in the current language.
 */
fun interface GetHelpCenterInteractor {
    fun execute(): WebPage
}
