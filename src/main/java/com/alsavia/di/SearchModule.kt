package com.alsavia.di

import com.alsavia.ui.search.results.map.MapLayerViewModel
import com.alsavia.ui.search.results.viewmodel.SearchResultsViewModel
import com.alsavia.ui.search.suggestion.SearchSuggestionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The search screens: results, their map layers, and the address suggestions. */
val searchModule = module {
    viewModel { SearchResultsViewModel(get()) }
    viewModel { MapLayerViewModel(get(), get(), get()) }
    viewModel { SearchSuggestionViewModel(get(), get(), get()) }
}
