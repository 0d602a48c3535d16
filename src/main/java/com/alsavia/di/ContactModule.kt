/*
 * Registers three screen view models and a gender interactor with Koin. viewModel ties each view
 * model to the lifecycle of its Android owner. The interactor receives the context that
 * androidContext() returns from the Koin start, which fails if none was given.
 */
package com.alsavia.di

import com.alsavia.ui.agent.listing.AgentListingConfigViewModel
import com.alsavia.ui.contact.ContactInfoFragmentViewModel
import com.alsavia.ui.contact.cart.cartlist.CartViewModel
import com.quanelor.interactor.gender.GetGenderInteractor
import com.quanelor.interactor.gender.GetGenderInteractorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The contact and agent screens: contact details, carts and agent details.
 */
internal val contactModule = module {
    viewModel { CartViewModel(get()) }
    viewModel { ContactInfoFragmentViewModel(get()) }
    viewModel { AgentListingConfigViewModel(get()) }
    factory<GetGenderInteractor> { GetGenderInteractorImpl(androidContext()) }
}
