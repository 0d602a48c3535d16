/*
 * Turns a back-end branding picture into a BrandingPreset: the editable config mapper supplies the
 * banner URL and colors, and the picture's type and preset id become the preset's config.
 */
package com.quanelor.remotedatasource.branding.preset.mapper

import com.quanelor.data.branding.BrandingPreset
import com.quanelor.data.branding.EditableBrandingConfig
import com.quanelor.remotedatasource.branding.settings.config.mapper.EditableBrandingConfigRemoteEntityMapper
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity
import com.quanelor.utility.AbsoluteUrlMapper

class BrandingPresetRemoteEntityMapper(
    private val absoluteUrlMapper: AbsoluteUrlMapper,
) {
    /** Null for a picture that is no preset (one without a presetId). */
    fun toBrandingPreset(remoteEntity: PictureRemoteEntity): BrandingPreset? {
        // A picture without a presetId stops here; this null is what lets the data source drop it
        // with mapNotNull.
        val presetId = remoteEntity.presetId ?: return null
        // A new editable config mapper is built on each call, around the shared absoluteUrlMapper.
        val config = EditableBrandingConfigRemoteEntityMapper(absoluteUrlMapper).toBrandingConfig(remoteEntity)
        return BrandingPreset(
            config = EditableBrandingConfig.PresetBrandingConfig(type = remoteEntity.type, presetId = presetId),
            bannerUrl = config.bannerUrl,
            colors = config.colors,
        )
    }
}
