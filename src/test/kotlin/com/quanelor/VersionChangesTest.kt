/*
 * Runs DoVersionChangesInteractor against a loopback back end. Before each test it seeds the
 * current board B1, refValues version 7, favorites L1 and L2, and one saved search. Each test sets
 * the canned getVersionChange answer and then compares a snapshot of those four stored values. The
 * base-host interactor is overridden in Koin to point at the server. Every request body is
 * recorded, so the first test can check what was sent.
 */
package com.quanelor

import android.content.ContentValues
import android.database.DatabaseUtils
import com.evbenix.AppTest
import com.quanelor.data.Response
import com.quanelor.data.board.Board
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.favorite.GetFavoriteListingIdsLocalDataSource
import com.quanelor.datasource.local.favorite.UpdateFavoriteListingIdsLocalDataSource
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.interactor.version.DoVersionChangesInteractor
import com.quanelor.utility.DatabaseHelperWrapper
import com.quanelor.utility.DatabaseHelperWrapper.Companion.SAVED_SEARCH
import com.quanelor.utility.SettingsHelperWrapper
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The back end on loopback answers getVersionChange with [change] (500 when empty) and getBoards with board B2. */
@RunWith(RobolectricTestRunner::class)
class VersionChangesTest : AppTest() {

    /**
     * Request bodies in arrival order; requests[0] is the version-change call.
     */
    private val requests = mutableListOf<String>()
    private var change = ""
    /**
     * The server starts when the test instance is built. JUnit builds one instance per test, so
     * each test gets its own port, released in stopServer.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val request = exchange.requestBody.readBytes().decodeToString().also { requests += it }
            val answer = if ("getBoards" in request) {
                """{"getBoardsResponse":{"boards":[{"id":"B2","name":"North"}]}}"""
            } else change
            // A length of 0 makes the body chunked, so any answer length fits.
            exchange.sendResponseHeaders(if (answer.isEmpty()) 500 else 200, 0)
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }

    private val settings get() = get<SettingsHelperWrapper>()

    /**
     * Snapshot order: current board, favorite ids, saved-search row count, and the ref-values
     * dirty flag.
     */
    private fun stored() = listOf(
        get<CurrentBoardLocalDataSource>().get(),
        get<GetFavoriteListingIdsLocalDataSource>().get(),
        DatabaseUtils.queryNumEntries(get<DatabaseHelperWrapper>().readableDatabase, SAVED_SEARCH),
        settings.isRefValuesDirty,
    )

    @Before
    fun storeTheUserData() {
        // override = true replaces the app's own GetBaseHostUrlInteractor binding with one aimed
        // at this test's server.
        loadKoinModules(module(override = true) {
            factory<GetBaseHostUrlInteractor> {
                object : GetBaseHostUrlInteractor {
                    override fun execute() = "http://127.0.0.1:${server.address.port}/"
                }
            }
        })
        get<CurrentBoardLocalDataSource>().set(Board("B1", "South"))
        settings.saveRefValuesVersion("7", null, false)
        get<UpdateFavoriteListingIdsLocalDataSource>().update(listOf("L1", "L2"))
        get<DatabaseHelperWrapper>().writableDatabase.insert(SAVED_SEARCH, null, ContentValues().apply { put("id", "S1") })
    }

    @After
    fun stopServer() = server.stop(0)

    private fun doVersionChanges() = runBlocking { get<DoVersionChangesInteractor>().execute() }

    @Test
    fun aBoardChangeMovesTheFavoritesToTheirNewIdsAndDropsTheSavedSearches() {
        // A board change. The request must carry the old board, version and favorites. L1 maps to
        // N1, while L2 is absent from listingIds and is dropped. The board becomes B2 North from
        // getBoards, and saved searches are deleted.
        change = """{"getVersionChangeResponse":{"boardId":"B2","refValuesVersion":"7","message":"Moved","listingIds":{"L1":"N1"}}}"""
        assertEquals(Response.Success("Moved"), doVersionChanges())
        assertTrue(requests[0].contains(""""boardId":"B1","refValuesVersion":"7"""") && "[\"L1\",\"L2\"]" in requests[0])
        assertEquals(listOf(Board("B2", "North"), listOf("N1"), 0L, false), stored())
    }

    @Test
    fun aRefValuesChangeOnlyFlagsThemDirty() {
        // Same board with a newer version: only the dirty flag is set and the stored version stays
        // 7. An answer without a message gives Success(null).
        change = """{"getVersionChangeResponse":{"boardId":"B1","refValuesVersion":"8"}}"""
        assertEquals(Response.Success(null), doVersionChanges())
        assertEquals(listOf(Board("B1", "South"), listOf("L1", "L2"), 1L, true), stored())
        assertEquals("7", settings.refValuesVersion)
    }

    @Test
    fun aFailedRequestChangesNothing() {
        // change is empty, so the server answers 500, the result is a Failure and every stored
        // value is unchanged.
        assertTrue(doVersionChanges() is Response.Failure)
        assertEquals(listOf(Board("B1", "South"), listOf("L1", "L2"), 1L, false), stored())
    }
}
