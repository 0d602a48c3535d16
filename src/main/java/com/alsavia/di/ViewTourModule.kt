/*
 * Registers a Koin module that builds ViewTourViewModel, resolving its
 * GetAllViewTourConfigInteractor from the Koin graph.
 */
package com.alsavia.di

import com.quanelor.interactor.remoteconfig.GetAllViewTourConfigInteractor
import com.alsavia.ui.viewtour.ViewTourViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewTourModule = module {
    viewModel { ViewTourViewModel(get<GetAllViewTourConfigInteractor>()) }
}
