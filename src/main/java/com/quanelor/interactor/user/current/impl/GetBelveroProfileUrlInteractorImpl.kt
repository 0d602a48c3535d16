/*
 * Forwards the profile URL request straight to the remote data source and returns its Response
 * unchanged, with no caching or mapping.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.data.Response
import com.quanelor.data.user.BelveroProfileUrl
import com.quanelor.datasource.remote.user.BelveroProfileUrlRemoteDataSource
import com.quanelor.interactor.user.current.GetBelveroProfileUrlInteractor

class GetBelveroProfileUrlInteractorImpl(private val dataSource: BelveroProfileUrlRemoteDataSource) :
    GetBelveroProfileUrlInteractor {
    override suspend fun execute(): Response<BelveroProfileUrl> {
        return dataSource.getProfileUrl()
    }
}
