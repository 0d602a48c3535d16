package com.alsavia.di

import com.alsavia.ui.contact.cart.cartlist.CartViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The contact and agent screens: contact details, carts and agent details.
 */
internal val contactModule = module {
    viewModel { CartViewModel(get()) }
}
