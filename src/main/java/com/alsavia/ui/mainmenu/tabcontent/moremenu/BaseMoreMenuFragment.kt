/*
 * Adds More menu actions on top of the shared base. These are a tour label that prefers a stored
 * text over a bundled string, a saved searches screen, and a sync configuration screen that opens
 * only after a network request replies. Only one sync config request is tracked at a time. It is
 * passed to cancelGetRequest before a new one is queued and when the fragment pauses. The response
 * also checks the request's cancel flag before starting the activity.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import android.content.Intent
import com.quanelor.data.LabelKey
import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import com.alsavia.R
import com.alsavia.data.SyncConfig
import com.alsavia.network.GetSyncConfig
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.SettingsActivity
import com.alsavia.ui.savedsearch.SavedSearchActivity
import org.koin.android.ext.android.inject

/**
 * This class serves as the base implementation of a More Menu page.
 *
 * [BaseMoreAndSettingsFragment] provides methods to make the list of menu items
 */
abstract class BaseMoreMenuFragment : BaseMoreAndSettingsFragment() {

    private var getSyncConfigRequest: GetSyncConfig? = null

    override fun onPause() {
        super.onPause()
        cancelGetRequest(getSyncConfigRequest)
    }

    protected fun getViewTourLabel(): String {
        val getAppLabelInteractor: GetAppLabelInteractor by inject()
        // A blank stored label falls back to the bundled string, with the app name formatted into
        // it.
        val viewTourLabelDB = getAppLabelInteractor.execute(LabelKey.BUTTON_VIEW_TOUR).label
        if (viewTourLabelDB.isNotBlank()) {
            return viewTourLabelDB
        }
        return getString(R.string.more_menu_item_view_tour, getString(R.string.app_name))
    }

    protected fun openSyncConfig() {
        cancelGetRequest(getSyncConfigRequest)
        getSyncConfigRequest = GetSyncConfig(object : GetSyncConfig.Response {
            override fun onResponse(pRequest: GetRequest, pSyncConfig: SyncConfig) {
                // A request cancelled on pause or replaced by a newer one must not open the screen
                // when its reply arrives late.
                if (!pRequest.isCanceled) {
                    val intent = Intent(context, SettingsActivity::class.java)
                    // The view mode extra tells SettingsActivity to show its sync configuration
                    // page.
                    intent.putExtra(SettingsActivity.IntentKey.VIEWMODE.key, SettingsActivity.ViewMode.SYNC_CONFIG)
                    startActivity(intent)
                }
            }
        })
        NetworkRequestHelper.getInstance().addToRequestQueue(getSyncConfigRequest)
    }

    protected fun openSavedSearches() {
        startActivity(Intent(context, SavedSearchActivity::class.java))
    }
}
