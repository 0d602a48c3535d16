/*
 * Registers the branding color provider and the feature permission check by interface, and the
 * current branding config store by its own class, all as factories.
 */
package com.alsavia.di

import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.common.color.BrandingColorProviderImpl
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.quanelor.interactor.user.featurepermission.impl.IsUserFeatureAllowedInteractorImpl
import com.quanelor.localdatasource.branding.current.CurrentBrandingConfigLocalDataSource
import org.koin.dsl.module

/**
 * What most screens share: the branding colors and the current user's feature permissions.
 */
internal val sharedUiModule = module {
    factory<BrandingColorProvider> { BrandingColorProviderImpl(get(), get()) }
    // Bound by its concrete class, so it resolves only where that class itself is asked for, not
    // an interface.
    factory { CurrentBrandingConfigLocalDataSource(get()) }
    factory<IsUserFeatureAllowedInteractor> { IsUserFeatureAllowedInteractorImpl(get()) }
}
