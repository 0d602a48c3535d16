/*
 * Registers the string codec, the HMAC generator and the two info factories as fresh-per-injection
 * factories, plus the get-request dependency wrapper bound to its interface.
 */
package com.alsavia.di

import com.quanelor.remotedatasource.common.HMACGeneration
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapperImpl
import com.quanelor.remotedatasource.interceptor.factory.CallerInfoFactory
import com.quanelor.remotedatasource.interceptor.factory.CustomerInfoFactory
import com.quanelor.remotedatasource.interceptor.factory.StringDecoder
import com.quanelor.remotedatasource.interceptor.factory.StringEncoder
import org.koin.dsl.module

/**
 * What signs the back-end requests: the caller and customer info factories and the facts they read.
 */
internal val networkClientModule = module {
    factory { StringEncoder() }
    factory { StringDecoder() }
    factory { HMACGeneration() }
    // The count of get() calls must match each constructor's parameter count. Each one resolves by
    // that parameter's type, so a class bound here by its own type, like StringEncoder, is found
    // only when asked for as that class.
    factory { CallerInfoFactory(get(), get(), get(), get()) }
    factory { CustomerInfoFactory(get(), get(), get(), get(), get(), get(), get()) }
    factory<GetRequestDependencyWrapper> { GetRequestDependencyWrapperImpl(get(), get(), get(), get(), get(), get()) }
}
