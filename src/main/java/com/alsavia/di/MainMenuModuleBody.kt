/*
 * Registers the main menu's Koin definitions into a given module: screen view models, a web
 * message controller, and the profile URL mapper, interactor and remote data source. Each get() is
 * resolved by Koin from the constructor parameter type only when the definition is requested, so
 * registration order here does not matter.
 */
package com.alsavia.di

import com.quanelor.datasource.remote.user.BelveroProfileUrlRemoteDataSource
import com.quanelor.interactor.user.current.GetBelveroProfileUrlInteractor
import com.quanelor.interactor.user.current.impl.GetBelveroProfileUrlInteractorImpl
import com.quanelor.remotedatasource.user.centrisprofileurl.BelveroProfileUrlRemoteDataSourceImpl
import com.quanelor.remotedatasource.user.mapper.BelveroProfileUrlEntityMapper
import com.alsavia.repository.UserInfoRepository
import com.alsavia.ui.mainmenu.MainMenuAgentViewModel
import com.alsavia.ui.mainmenu.MainMenuClientViewModel
import com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuViewModel
import com.alsavia.ui.mainmenu.tabcontent.moremenu.MoreMenuClientViewModel
import com.alsavia.ui.message.WebMessageController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object MainMenuModuleBody: (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // As a factory, this yields a new controller on every resolution, so no instance is
            // shared between screens.
            factory<WebMessageController> { webMessageControllerFactory() }
            viewModel {
                MainMenuAgentViewModel(
                    get(),
                    get(),
                    get(),
                    UserInfoRepository()
                )
            }
            viewModel { MainMenuClientViewModel(get()) }
            viewModel<HomeMenuViewModel> { homeMenuViewModelFactory() }
            viewModel { MoreMenuClientViewModel(get()) }

            factory { BelveroProfileUrlEntityMapper() }

            //Interactors
            factory<GetBelveroProfileUrlInteractor> {
                GetBelveroProfileUrlInteractorImpl(get())
            }

            //DataSources
            factory<BelveroProfileUrlRemoteDataSource> {
                // Both arguments must have definitions in a loaded module, or resolution fails at
                // runtime.
                BelveroProfileUrlRemoteDataSourceImpl(
                    get(),
                    get(),
                )
            }
        }
    }
}
