/*
 * Registers the database helper, the board repository, the days-on-market banner config store and
 * the two listing status group stores.
 */
package com.alsavia.di

import com.quanelor.datasource.local.listing.banner.DaysOnMarketBannerConfigLocalDataSource
import com.quanelor.datasource.local.listing.listingstatus.DefaultStatusGroupLocalDataSource
import com.quanelor.datasource.local.listing.listingstatus.ListingStatusGroupLocalDataSource
import com.quanelor.localdatasource.listing.banner.DaysOnMarketBannerConfigLocalDataSourceImpl
import com.quanelor.localdatasource.listing.listingstatus.DefaultStatusGroupLocalDataSourceImpl
import com.quanelor.localdatasource.listing.listingstatus.ListingStatusGroupLocalDataSourceImpl
import com.quanelor.repository.board.BoardRepository
import com.quanelor.utility.DatabaseHelperWrapper
import org.koin.dsl.module

/**
 * The stores and the board repository that the version changes and the listing screens read.
 */
internal val versionClusterModule = module {
    // The only single here: one helper per Koin container, built on first request and reused by
    // every definition that resolves it, while each factory below builds anew on injection.
    single { DatabaseHelperWrapper(get()) }
    factory { BoardRepository(get()) }
    factory<DaysOnMarketBannerConfigLocalDataSource> { DaysOnMarketBannerConfigLocalDataSourceImpl(get()) }
    factory<ListingStatusGroupLocalDataSource> { ListingStatusGroupLocalDataSourceImpl(get()) }
    // The only store here that takes two resolved arguments.
    factory<DefaultStatusGroupLocalDataSource> { DefaultStatusGroupLocalDataSourceImpl(get(), get()) }
}
