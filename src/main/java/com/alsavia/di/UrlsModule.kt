/*
 * Declares two modules. One holds the overridden and base host URLs and the absolute URL mapper;
 * the other holds string resources, default branding colors and branding presets. Most bindings
 * delegate to a builder function that receives the definition's Scope and its ParametersHolder, so
 * any parameters passed at injection reach the builder unchanged.
 */
package com.alsavia.di

import com.quanelor.datasource.local.branding.defaultconfig.DefaultBrandingColorsLocalDataSource
import com.quanelor.datasource.local.resource.GenericResourceFetcher
import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.datasource.remote.branding.BrandingPresetRemoteDataSource
import com.quanelor.interactor.application.stringresource.GetStringResourceInteractor
import com.quanelor.interactor.branding.defaultconfig.GetDefaultBrandingColorsInteractor
import com.quanelor.interactor.urlinteractor.ClearOverridenUrlsInteractor
import com.quanelor.interactor.urlinteractor.GetApplicationConfigBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.GetRateUrlInteractor
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import com.quanelor.localdatasource.branding.defaultconfig.DefaultBrandingColorsLocalDataSourceImpl
import com.quanelor.localdatasource.resource.GenericResourceFetcherImpl
import com.quanelor.remotedatasource.branding.preset.mapper.BrandingPresetRemoteEntityMapper
import com.quanelor.remotedatasource.branding.settings.config.mapper.EditableBrandingConfigRemoteEntityMapper
import com.quanelor.remotedatasource.branding.settings.config.service.getpictures.GetPicturesService
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.utility.AbsoluteUrlMapper
import org.koin.dsl.module

internal val urlsModule = module {
    // this is the Scope to resolve further dependencies from, and it holds the parameters given to
    // get or inject, empty when none were passed.
    factory<OverridenUrlLocalDataSource> { OverridenUrlLocalDataSourceFactory(this, it) }
    factory<SetOverridenHttpsUrlInteractor> { SetOverridenHttpsUrlInteractorFactory(this, it) }
    factory<ClearOverridenUrlsInteractor> { ClearOverridenUrlsInteractorFactory(this, it) }
    factory<GetApplicationConfigBaseHostUrlInteractor> { GetApplicationConfigBaseHostUrlInteractorFactory(this, it) }
    factory<GetBaseHostUrlInteractor> { GetBaseHostUrlInteractorFactory(this, it) }
    factory<GetRateUrlInteractor> { GetRateUrlInteractorFactory(this, it) }
    factory { AbsoluteUrlMapper(get()) }
}

internal val brandingModule = module {
    factory<GetStringResourceInteractor> { GetStringResourceInteractorFactory(this, it) }
    factory<GenericResourceFetcher> { GenericResourceFetcherImpl(get()) }
    factory<DefaultBrandingColorsLocalDataSource> { DefaultBrandingColorsLocalDataSourceImpl() }
    factory<GetDefaultBrandingColorsInteractor> { DefaultBrandingColorsInteractorFactory(this, it) }
    // Built by ServiceFactory from the service's Java class and bound under the type create
    // returns. ServiceFactory itself must be registered in a loaded module for this to resolve.
    factory { get<ServiceFactory>().create(GetPicturesService::class.java) }
    factory<BrandingPresetRemoteEntityMapper> { BrandingPresetRemoteEntityMapperFactory(this, it) }
    factory<BrandingPresetRemoteDataSource> { BrandingPresetRemoteDataSourceFactory(this, it) }
    // Bound by concrete class with one resolved argument, like the absolute URL mapper in the URL
    // module.
    factory { EditableBrandingConfigRemoteEntityMapper(get()) }
}
