/*
 * Fetches every branding picture from the back end and keeps only the ones the mapper turns into
 * presets, wrapping either the resulting list or any thrown error in a Response.
 */
package com.quanelor.remotedatasource.branding.preset

import com.quanelor.data.Response
import com.quanelor.data.branding.BrandingPreset
import com.quanelor.datasource.remote.branding.BrandingPresetRemoteDataSource
import com.quanelor.remotedatasource.branding.preset.mapper.BrandingPresetRemoteEntityMapper
import com.quanelor.remotedatasource.branding.settings.config.service.getpictures.GetPicturesService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The presets among the back end's branding pictures.
 */
class BrandingPresetRemoteDataSourceImpl(
    private val service: GetPicturesService,
    private val mapper: BrandingPresetRemoteEntityMapper,
) : BrandingPresetRemoteDataSource {

    /**
     * Runs on Dispatchers.IO, so the network call and the mapping both stay off the caller's
     * thread.
     */
    override suspend fun getPresets(): Response<List<BrandingPreset>> = withContext(Dispatchers.IO) {
        try {
            Response.Success(service.getPictures().body.pictures.mapNotNull { mapper.toBrandingPreset(it) })
        } catch (t: Throwable) {
            Response.Failure(t)
        }
    }
}
