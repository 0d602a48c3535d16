/*
 * Provides factory definitions for ClearCurrentBrandingConfigInteractor and GetBoardsInteractor,
 * each built anew per request with its one constructor argument resolved by get(). The module is
 * public, unlike the internal modules beside it.
 */
package com.alsavia.di

import com.quanelor.interactor.board.GetBoardsInteractor
import com.quanelor.interactor.board.impl.GetBoardsInteractorImpl
import com.quanelor.interactor.branding.current.ClearCurrentBrandingConfigInteractor
import com.quanelor.interactor.branding.current.impl.ClearCurrentBrandingConfigInteractorImpl
import org.koin.dsl.module

val errorsModule = module {
    factory<ClearCurrentBrandingConfigInteractor> { ClearCurrentBrandingConfigInteractorImpl(get()) }
    factory<GetBoardsInteractor> { GetBoardsInteractorImpl(get()) }
}
