/*
 * Publishes remote-config values through Firebase remoteConfig, runs the initializer interactor,
 * and checks what the config-backed interactors, the realist URL cache and the view-tour view
 * model then see. Each test publishes before it initializes, and unpublish publishes an empty
 * config and activates it after every test so values do not carry over.
 */
package com.quanelor.remotedatasource.remoteconfig

import com.alsavia.ui.viewtour.ViewTourViewModel
import com.evbenix.AppTest
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource
import com.quanelor.datasource.local.realist.RealistUrlLocalCache
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.remoteconfig.IsMapOptionsDrawingAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsMembersImportAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionEmplacementAllowedInteractor
import com.quanelor.interactor.remoteconfig.RemoteConfigInitializerInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : AppTest() {

    @After
    fun unpublish() {
        Firebase.remoteConfig.run { publish("{}"); fetchAndActivate() }
    }

    /**
     * Launches the suspend initializer on the main dispatcher, drains it with idle() and returns
     * its result; the !! fails if the coroutine had not finished.
     */
    private fun initializeRemoteConfig(): Boolean {
        var initialized: Boolean? = null
        CoroutineScope(Dispatchers.Main).launch { initialized = get<RemoteConfigInitializerInteractor>().execute() }
        idle()
        return initialized!!
    }

    @Test
    fun aFetchedFlagReachesItsInteractorAndTheDefaultsFillTheRest() {
        // The members-import flag is the string "false" and the autocomplete flag a JSON boolean;
        // both must read as false, while the drawing flag, not published, stays true from the
        // defaults.
        Firebase.remoteConfig.publish("""{"Allow_Members_Import": "false", "Allow_Autocomplete_POI": false}""")
        assertTrue(initializeRemoteConfig())

        assertFalse(get<IsMembersImportAllowedInteractor>().execute())
        assertTrue(get<IsMapOptionsDrawingAllowedInteractor>().execute())
        assertFalse(get<IsSearchSuggestionEmplacementAllowedInteractor>().execute())
    }

    @Test
    fun theRealistUrlsAreCachedForARealistUserOnly() {
        Firebase.remoteConfig.publish("""{"GPL_Config": {"urls": {"layer": "https://r.test/layer"}}}""")
        initializeRemoteConfig()
        // Without the REALIST permission the URLs are not cached, and a lookup gives an empty
        // string.
        assertEquals("", get<RealistUrlLocalCache>().getUrl("layer"))

        // With the permission set, initializing again stores the published urls map.
        get<UserFeaturePermissionLocalDataSource>().set(setOf(UserFeaturePermissionType.REALIST))
        initializeRemoteConfig()
        assertEquals("https://r.test/layer", get<RealistUrlLocalCache>().getUrl("layer"))
    }

    @Test
    fun theRealistUrlCacheReadsBackWhatWasWritten() {
        get<RealistUrlLocalCache>().run {
            update(mapOf("a" to "u1", "b" to "u2"))
            // An unknown key reads back as an empty string.
            assertEquals(listOf("u1", "u2", ""), listOf(getUrl("a"), getUrl("b"), getUrl("zz")))
        }
    }

    @Test
    fun theViewTourShowsThePagesOfTheCurrentLanguage() {
        Firebase.remoteConfig.publish(
            """{"Show_Viewtours": [{"language": "en", "title": "Map"}, {"language": "fr", "title": "Carte"}, {"title": "Logo"}]}"""
        )
        // With the language set to fr, the en page is dropped and the page without a language is
        // kept, in published order.
        get<CurrentLanguageLocalDataSource>().set("fr")
        val viewModel = get<ViewTourViewModel>()

        viewModel.initViewTourConfigs()
        idle()

        assertEquals(listOf("Carte", "Logo"), viewModel.viewTourConfigs.value!!.map { it.title })
    }
}
