package com.quanelor.remotedatasource.common

import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the back end, on the base URL the application currently uses.
 */
class ServiceFactory(
    private val getBaseHostUrlInteractor: GetBaseHostUrlInteractor,
) {
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(getBaseHostUrlInteractor.execute().trimEnd('/') + "/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
