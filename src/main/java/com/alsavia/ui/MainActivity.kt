package com.alsavia.ui

import android.os.Bundle
import com.alsavia.R
import com.alsavia.ui.common.OnBackPressListener
import com.alsavia.ui.mainmenu.MainMenuAgentFragment
import com.alsavia.ui.mainmenu.MainMenuClientFragment
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import org.koin.android.ext.android.inject

/**
 * The launcher: the main menu of the signed-in user, the client's in the free application, the agent's otherwise.
 */
class MainActivity : ListingBottomSheetActivity() {
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor by inject()

    override fun getActivityLayout() = R.layout.main_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val mainMenu = if (isApplicationFreeInteractor.execute()) MainMenuClientFragment() else MainMenuAgentFragment()
            supportFragmentManager.beginTransaction().replace(R.id.mainContainer, mainMenu, MAIN_FRAGMENT_TAG).commit()
        }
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
