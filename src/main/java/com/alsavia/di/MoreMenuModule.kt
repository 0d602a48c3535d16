/*
 * Supplies the More menu's help center and privacy policy pages and its board clearing as
 * single-method interactor lambdas.
 */
package com.alsavia.di

import android.content.Context
import com.alsavia.R
import com.quanelor.data.web.WebPage
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.interactor.board.ClearCurrentBoardInteractor
import com.quanelor.interactor.helpcenter.GetHelpCenterInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.policy.GetPrivacyPolicyInteractor
import org.koin.dsl.module

/** The More menu's pages of the brand's site ("%s" in the address is the language) and its board clearing. */
val moreMenuModule = module {
    // Label and address both come from string resources, and the address resource is formatted
    // with the current language's key, read through execute() each time a page is built.
    fun page(context: Context, language: GetCurrentLanguageInteractor, label: Int, url: Int) =
        WebPage(context.getString(label), context.getString(url, language.execute().key))

    // The get() calls sit inside the interactor's lambda, so the context and the language
    // interactor are resolved on each call rather than at injection, and a language change shows
    // in the next page.
    factory<GetHelpCenterInteractor> { GetHelpCenterInteractor { page(get(), get(), R.string.help_center_label, R.string.help_center_url) } }
    factory<GetPrivacyPolicyInteractor> { GetPrivacyPolicyInteractor { page(get(), get(), R.string.privacy_policy_label, R.string.privacy_policy_url) } }
    factory<ClearCurrentBoardInteractor> { ClearCurrentBoardInteractor { get<CurrentBoardLocalDataSource>().clear() } }
}
