/*
 * Combines lazily injected interactors into on/off checks for the matrix features. The slide needs
 * a portal content client and the external contacts permission. Saved searches need a non-free
 * application config and the external saved searches permission. Individual saved searches are
 * recognised by their id prefix.
 */
package com.alsavia.ui.utils.matrix

import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsPortalContentClientInteractor
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.alsavia.data.SavedSearch
import org.koin.java.KoinJavaComponent.inject

object MatrixUtil {

    private val isPortalContentInteractor: IsPortalContentClientInteractor by inject(IsPortalContentClientInteractor::class.java)

    private val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject(IsUserFeatureAllowedInteractor::class.java)


    @JvmStatic
    fun isMatrixSlideVisible(): Boolean = isPortalContentInteractor.execute() && isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_CONTACTS)

    /**
     * The config interactor is resolved on each call and not held in a field.
     */
    fun isMatrixSavedSearchEnabled(): Boolean = !inject(GetCurrentApplicationConfigInteractor::class.java).value.execute().isFree && isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_SAVED_SEARCHES)

    /**
     * A null id gives false; for example "m_12" gives true and "12" gives false.
     */
    fun isMatrixSavedSearch(savedSearch: SavedSearch) = savedSearch.id != null && savedSearch.id!!.startsWith("m_")

}
