/*
 * Checks the Koin graph the test app base has started: every definition in every scope definition
 * is resolved, each failure collected, and all failures reported together. A second test checks
 * that the favorite button's injector resolves the BELVERO config.
 */
@file:OptIn(KoinApiExtension::class, org.koin.core.annotation.KoinInternal::class)

package com.alsavia.di

import com.evbenix.AppTest
import com.alsavia.ui.listingInfo.components.photolist.favoritebutton.CurrentApplicationConfigInjector
import com.quanelor.data.applicationconfig.ApplicationConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinApiExtension
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class KoinGraphTest : AppTest() {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun everyDefinitionOfTheStartedAppResolves() {
        val koin = GlobalContext.get()
        val definitions = koin.scopeRegistry.scopeDefinitions.values.flatMap { it.definitions }
        // The size floor keeps the test from passing on a graph that was not loaded.
        assertTrue(definitions.size > 100)
        // runCatching records each failure instead of stopping at the first, and the assertion
        // message lists them one per line.
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType as KClass<Any>, definition.qualifier, null) }
                .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: $it" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun theFavoriteButtonInjectorResolvesTheCurrentApplicationConfig() {
        val injector = CurrentApplicationConfigInjector(org.robolectric.RuntimeEnvironment.getApplication(), null, null)
        assertEquals(ApplicationConfig.BELVERO, injector().execute())
    }
}
