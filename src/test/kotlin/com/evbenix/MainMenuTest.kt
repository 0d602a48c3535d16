/*
 * Checks that the agent main-menu view model taken from Koin starts with no selected tab and then
 * reports whichever tab goToTab was last asked for.
 */
package com.evbenix

import com.alsavia.ui.mainmenu.MainMenuAgentViewModel
import com.alsavia.ui.mainmenu.MainMenuTabKey
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainMenuTest : AppTest() {

    @Test
    fun theMainMenuShowsTheTabsAskedFor() {
        // Replaces the base host URL interactor with one that returns a local address; override =
        // true lets this definition win over the existing one.
        loadKoinModules(module(override = true) {
            factory<GetBaseHostUrlInteractor> { object : GetBaseHostUrlInteractor { override fun execute() = "http://127.0.0.1:9/" } }
        })
        val viewModel = get<MainMenuAgentViewModel>()

        assertNull(viewModel.selectedTab.value)
        viewModel.goToTab(MainMenuTabKey.MAP_SEARCH)
        idle()
        assertEquals(MainMenuTabKey.MAP_SEARCH, viewModel.selectedTab.value)

        // Switching away and back shows that the value follows each call, not only the first one.
        viewModel.goToTab(MainMenuTabKey.MY_AGENT)
        idle()
        assertEquals(MainMenuTabKey.MY_AGENT, viewModel.selectedTab.value)
        viewModel.goToTab(MainMenuTabKey.MAP_SEARCH)
        idle()
        assertEquals(MainMenuTabKey.MAP_SEARCH, viewModel.selectedTab.value)
    }
}
