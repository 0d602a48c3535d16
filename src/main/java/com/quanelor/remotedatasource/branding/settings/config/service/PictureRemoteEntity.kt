package com.quanelor.remotedatasource.branding.settings.config.service

/**
 * A branding picture of the back end: a preset, or the user's own banner and colors.
 */
data class PictureRemoteEntity(
    val type: String,
    val presetId: String?,
    val name: String? = null,
    val content: String? = null,
    val url: String? = null,
    val attributes: PictureAttributeRemoteEntity? = null,
) {
    data class PictureAttributeRemoteEntity(
        val colors: PictureColorsRemoteEntity?,
    )

    /** Hex colors without '#'. */
    data class PictureColorsRemoteEntity(
        val header: String,
        val main: String,
        val secondary: String,
    )
}
