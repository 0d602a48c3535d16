package com.alsavia.ui

import android.content.Intent
import android.os.Bundle
import com.alsavia.R
import com.alsavia.ui.common.OnBackPressListener
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.login.ProspectsLogin
import com.alsavia.ui.mainmenu.MainMenuAgentFragment
import com.alsavia.ui.mainmenu.MainMenuClientFragment
import com.alsavia.ui.viewtour.ViewTourActivity
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor
import org.koin.android.ext.android.inject

/**
 * The launcher: the main menu of the signed-in user, the client's in the free application, the agent's otherwise;
 * the sign-in screen while no agent is signed in in the agents' application, and in the free one that asks for an
 * agent's code while the client neither is linked to an agent nor chose to go on without a code.
 * While the view tour is forced (a new install), the tour opens first and restarts the launcher when it ends.
 */
class MainActivity : ListingBottomSheetActivity() {
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor by inject()
    private val getCurrentAuthorizationInfoInteractor: GetCurrentAuthorizationInfoInteractor by inject()
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by inject()

    override fun getActivityLayout() = R.layout.main_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val showsViewTour = savedInstanceState == null && SettingsHelper.isForceShowingViewTour()
        if (needsSignIn()) {
            if (!showsViewTour) startActivity(Intent(this, ProspectsLogin::class.java))
            finish()
        } else if (savedInstanceState == null) {
            val mainMenu = if (isApplicationFreeInteractor.execute()) MainMenuClientFragment() else MainMenuAgentFragment()
            supportFragmentManager.beginTransaction().replace(R.id.mainContainer, mainMenu, MAIN_FRAGMENT_TAG).commit()
        }
        if (showsViewTour) {
            startActivity(Intent(this, ViewTourActivity::class.java)
                .putExtra(ViewTourActivity.IntentKey.VIEWMODE.key, ViewTourActivity.ViewMode.AFTER_VERSION_CHANGED))
        }
    }

    private fun needsSignIn() = if (isApplicationFreeInteractor.execute()) {
        getCurrentApplicationConfigInteractor.execute().askAgentCode &&
            SettingsHelper.getPublicClientAgentId().isNullOrEmpty() && !SettingsHelper.isPublicClientNoAccessCode()
    } else {
        getCurrentAuthorizationInfoInteractor.execute() == null && SettingsHelper.getLogin().isNullOrEmpty()
    }

    /** The results of the screens and permission requests that the tabs started through this activity go to them. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val mainMenu = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG) as? OnBackPressListener
        if (mainMenu?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        const val MAIN_FRAGMENT_TAG = "main_frag_content"
    }
}
