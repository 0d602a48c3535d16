/*
 * Binds two utility interactors, neither taking any dependency.
 */
package com.alsavia.di

import com.quanelor.interactor.util.RemoveTokenFromImageUrlInteractor
import com.quanelor.interactor.util.TimeEstimatorInteractor
import com.quanelor.interactor.util.impl.TimeEstimatorInteractorImpl
import org.koin.dsl.module

val utilModule = module {
    // Interactor
    factory { RemoveTokenFromImageUrlInteractor() }
    // single keeps one TimeEstimatorInteractorImpl for the container, whereas the factory above
    // builds a new remover per request.
    single<TimeEstimatorInteractor> { TimeEstimatorInteractorImpl() }
}
