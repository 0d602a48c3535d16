package com.quanelor.remotedatasource.branding.current

import com.google.gson.Gson
import com.quanelor.data.branding.BrandingConfig
import com.quanelor.remotedatasource.branding.settings.config.mapper.EditableBrandingConfigRemoteEntityMapper
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntityDeserializer

class CurrentBrandingConfigRemoteEntityMapper(
    private val editableBrandingConfigRemoteEntityMapper: EditableBrandingConfigRemoteEntityMapper,
) {
    /**
     * Reads a branding picture of a response already parsed into maps and lists; one without a type throws.
     */
    fun toEntity(picture: Map<String, Any?>): BrandingConfig {
        val entity = PictureRemoteEntityDeserializer().deserialize(Gson().toJsonTree(picture).asJsonObject)
        val config = editableBrandingConfigRemoteEntityMapper.toBrandingConfig(entity)
        return BrandingConfig(config.bannerUrl, config.colors)
    }
}
