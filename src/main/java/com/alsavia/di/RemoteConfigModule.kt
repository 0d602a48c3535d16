/*
 * Registers the remote config sources for the Realist URLs and for the living-area criterion
 * visibility, a local URL cache, and an initializer built from two resolved arguments.
 */
package com.alsavia.di

import com.quanelor.datasource.local.realist.RealistUrlLocalCache
import com.quanelor.datasource.remote.remoteconfig.RealistUrlsRemoteConfigRemoteDataSource
import com.quanelor.datasource.remote.search.criteriavisibilities.IsLivingAreaSearchCriteriaInvisibleRemoteDataSource
import com.quanelor.remotedatasource.realist.RealistUrlCachedInitializer
import com.quanelor.remotedatasource.realist.impl.RealistUrlCachedInitializerImpl
import com.quanelor.remotedatasource.realist.impl.RealistUrlLocalCacheImpl
import com.quanelor.remotedatasource.remoteconfig.IsLivingAreaSearchCriteriaInvisibleRemoteDataSourceImpl
import com.quanelor.remotedatasource.remoteconfig.RealistUrlsRemoteConfigRemoteDataSourceImpl
import org.koin.dsl.module

internal val remoteConfigModule = module {
    // Hands this Module to RemoteConfigModuleDefinitions, which can add bindings of its own to it
    // alongside the four below.
    RemoteConfigModuleDefinitions(this)
    factory<RealistUrlLocalCache> { RealistUrlLocalCacheImpl(get()) }
    // Both remote config sources are built with no constructor arguments.
    factory<RealistUrlsRemoteConfigRemoteDataSource> { RealistUrlsRemoteConfigRemoteDataSourceImpl() }
    factory<RealistUrlCachedInitializer> { RealistUrlCachedInitializerImpl(get(), get()) }
    factory<IsLivingAreaSearchCriteriaInvisibleRemoteDataSource> { IsLivingAreaSearchCriteriaInvisibleRemoteDataSourceImpl() }
}
