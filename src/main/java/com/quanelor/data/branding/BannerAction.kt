package com.quanelor.data.branding

/**
 * What an edit does to the banner picture.
 */
enum class BannerAction {
    UPDATE,
    REMOVE,
}
