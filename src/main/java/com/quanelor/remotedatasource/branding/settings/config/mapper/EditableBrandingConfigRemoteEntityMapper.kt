/*
 * Converts branding settings in both directions between the domain EditableBrandingConfig and the
 * wire-level PictureRemoteEntity. Reading always yields a custom config: the banner URL goes
 * through the injected AbsoluteUrlMapper, and the header, main and secondary color strings become
 * primary, accent and variant Colors. Writing chooses by subtype. A custom config sends its banner
 * and color fields, while a preset sends only its type and presetId. The mapper keeps no state
 * beyond the URL mapper it is given.
 */
package com.quanelor.remotedatasource.branding.settings.config.mapper

import com.quanelor.data.Color
import com.quanelor.data.branding.BannerAction
import com.quanelor.data.branding.BrandingColors
import com.quanelor.data.branding.EditableBrandingConfig
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity
import com.quanelor.utility.AbsoluteUrlMapper

class EditableBrandingConfigRemoteEntityMapper(
    private val absoluteUrlMapper: AbsoluteUrlMapper,
) {

    fun toBrandingConfig(
        remoteEntity: PictureRemoteEntity,
    ): EditableBrandingConfig.CustomBrandingConfig {
        // bannerAction is never read back from the remote entity, so mapping this result straight
        // back out sends no name unless the caller sets an action first.
        return EditableBrandingConfig.CustomBrandingConfig(
            type = remoteEntity.type,
            presetId = remoteEntity.presetId,
            bannerAction = null,
            bannerContent = remoteEntity.content,
            bannerUrl = remoteEntity.url.toBannerUrl(),
            colors = remoteEntity.toBrandingColors(),
        )
    }

    /**
     * A null URL stays null and never reaches absoluteUrlMapper.
     */
    private fun String?.toBannerUrl(): String? {
        return this?.let { absoluteUrlMapper.toDataUrl(it) }
    }

    /**
     * A missing attributes object or missing colors gives null colors rather than defaults.
     * Otherwise header maps to primary, main to accent and secondary to variant, which mirrors
     * toPictureAttributeRemoteEntity.
     */
    private fun PictureRemoteEntity.toBrandingColors(): BrandingColors? {
        val colors = attributes?.colors ?: return null
        return BrandingColors(
            primary = Color(colors.header),
            accent = Color(colors.main),
            variant = Color(colors.secondary),
        )
    }

    /**
     * The when has no else branch, so adding a new EditableBrandingConfig subtype stops this from
     * compiling until a branch is added for it.
     */
    fun toPictureRemoteEntity(brandingConfig: EditableBrandingConfig): PictureRemoteEntity {
        return when (brandingConfig) {
            is EditableBrandingConfig.CustomBrandingConfig -> brandingConfig.toCustomBrandingConfig()
            is EditableBrandingConfig.PresetBrandingConfig -> brandingConfig.toPresetBrandingConfig()
        }
    }

    private fun EditableBrandingConfig.CustomBrandingConfig.toCustomBrandingConfig(): PictureRemoteEntity {
        return PictureRemoteEntity(
            type = type,
            presetId = presetId,
            name = bannerAction?.toBannerName(),
            content = bannerContent,
            url = bannerUrl,
            attributes = toPictureAttributeRemoteEntity(),
        )
    }

    /**
     * Gives the remote name for an action: UPDATE becomes "newlogo" and REMOVE becomes "nologo". A
     * null action is handled by the caller, which leaves name null.
     */
    private fun BannerAction.toBannerName(): String {
        return when (this) {
            BannerAction.UPDATE -> "newlogo"
            BannerAction.REMOVE -> "nologo"
        }
    }

    /**
     * Inverse of toBrandingColors: primary goes to header, accent to main and variant to
     * secondary, each written as hex without a leading '#'. Null colors drop the whole attributes
     * object.
     */
    private fun EditableBrandingConfig.CustomBrandingConfig.toPictureAttributeRemoteEntity(): PictureRemoteEntity.PictureAttributeRemoteEntity? {
        val colors = this.colors ?: return null
        return PictureRemoteEntity.PictureAttributeRemoteEntity(
            PictureRemoteEntity.PictureColorsRemoteEntity(
                header = colors.primary.toHexWithoutHashTag(),
                main = colors.accent.toHexWithoutHashTag(),
                secondary = colors.variant.toHexWithoutHashTag(),
            ),
        )
    }

    /**
     * Only type and presetId are set, so every other PictureRemoteEntity field takes its
     * constructor default.
     */
    private fun EditableBrandingConfig.PresetBrandingConfig.toPresetBrandingConfig(): PictureRemoteEntity {
        return PictureRemoteEntity(type = type, presetId = presetId)
    }
}
