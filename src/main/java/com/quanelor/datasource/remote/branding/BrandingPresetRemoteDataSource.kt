/*
 * Suspends to fetch the branding presets remotely, wrapped in a Response.
 */
package com.quanelor.datasource.remote.branding

import com.quanelor.data.Response
import com.quanelor.data.branding.BrandingPreset

interface BrandingPresetRemoteDataSource {
    suspend fun getPresets(): Response<List<BrandingPreset>>
}
