package com.alsavia.ui.utils

import com.alsavia.R
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import org.koin.java.KoinJavaComponent

object FavoritesUtil {
    @JvmStatic
    fun getSuggestedListingsLabelResId(): Int = R.string.contact_info_suggested_listings

    /** Favourites are shown by status unless the user's favourites are kept in an external system. */
    @JvmStatic
    fun hasFavoritesByStatus(): Boolean =
        !KoinJavaComponent.get<IsUserFeatureAllowedInteractor>(IsUserFeatureAllowedInteractor::class.java)
            .execute(UserFeaturePermissionType.IS_EXTERNAL_FAVORITES)
}
