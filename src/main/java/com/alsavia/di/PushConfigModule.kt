/*
 * Registers PushConfigViewModel as a Koin ViewModel built with no injected dependencies.
 */
package com.alsavia.di

import com.alsavia.ui.mainmenu.tabcontent.moremenu.PushConfigViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val pushConfigModule =
    module {
        viewModel { PushConfigViewModel() }
    }
